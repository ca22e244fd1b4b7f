/*
 * Scores the end of a round. Each hand is summed with the subclass's per-card points, the eligible
 * player with the lowest sum is marked as winner, and every other player is marked as not winner.
 * The event carries the winner's index and the combined points of all other hands.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;

public abstract class FinishGameState<C extends Card, GC extends GameContext<C, GC>> extends GameState<C, GC> {

    public static final String ID = "finish";

    private static final long serialVersionUID = -6968543167177581321L;

    public FinishGameState() {
        super(ID);
    }

    protected abstract int getCardPoints(C card);

    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        int winnerIndex = -1;
        int minPoints = Integer.MAX_VALUE;
        int totalPoints = 0;
        
        int playerIndex = -1;
        for (Player<C, GC> player : gameContext.getPlayers()) {
            playerIndex++;

            int playerPoints = getCardListPoints(player.getCards());
            totalPoints += playerPoints;

            // Strict < keeps the earliest player when points are equal. canBeWinner can exclude a
            // player, but that player's points still count toward the total.
            if (playerPoints < minPoints && canBeWinner(gameContext, playerIndex)) {
                minPoints = playerPoints;
                winnerIndex = playerIndex;
            }
        }
        
        playerIndex = -1;
        for (Player<C, GC> player : gameContext.getPlayers()) {
            player.setWinner((++playerIndex) == winnerIndex);
        }

        // For example, hands of 5, 12 and 3 give a total of 20 and winner index 2, so the event
        // carries 17.
        totalPoints -= minPoints; // subtract winner's points
        
        return ActionResult.paused(new FinishGameEvent(winnerIndex, totalPoints));
    }

    protected boolean canBeWinner(GC gameContext, int playerIndex) {
        return true;
    }

    protected int getCardListPoints(CardList<C> cards) {
        int total = 0;
        for (C card : cards) {
            total += getCardPoints(card);
        }
        return total;
    }

}
