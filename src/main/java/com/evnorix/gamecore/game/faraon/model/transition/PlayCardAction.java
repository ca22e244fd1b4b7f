package com.evnorix.gamecore.game.faraon.model.transition;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;

/**
 * This PlayCardAction also handles TurnDoneAction action used in {@link com.evnorix.gamecore.game.faraon.model.state.PlayAgainState}
 */
public class PlayCardAction extends com.evnorix.gamecore.game.model.transition.PlayCardAction<GermanCard, FaraonGameContext> {

    private static final long serialVersionUID = 1691637509189733826L;

    public PlayCardAction(boolean nextPlayer) {
        super(nextPlayer);
    }

    @Override
    public void run(FaraonGameContext gameContext, EventBroker eventBroker) {
        PlayerAction lastPlayerAction = gameContext.getLastPlayerAction();

        // Ending the turn plays no card; it only moves on or keeps the player, as the nextPlayer
        // flag decides.
        if (lastPlayerAction instanceof TurnDoneAction) {
            // The flag decides which event is sent, so the state machine sees either a new player
            // or the same one.
            if (nextPlayer) {
                gameContext.nextPlayer();
                eventBroker.sendEvent(Event.TURN_END_NEXT_PLAYER);
            } else {
                eventBroker.sendEvent(Event.TURN_END_SAME_PLAYER);
            }
        } else {
            // this is as standard card play
            super.run(gameContext, eventBroker);
        }
    }

    @Override
    protected void playCard(FaraonGameContext gameContext, GermanCard playedCard) {
        // play the card of the current player
        super.playCard(gameContext, playedCard);

        // reset chosen suit unless an Over Knave of another suit was played
        if (gameContext.getChosenSuit() == playedCard.getSuit() || playedCard.getRank() != GermanCard.Rank.OVER_KNAVE) {
            gameContext.setChosenSuit(null);
        }

        // Faraon cancels all cards to draw
        if (playedCard.equals(FaraonGameContext.FARAON)) {
            gameContext.setCardsCountToDraw(0);
        }
    }
}
