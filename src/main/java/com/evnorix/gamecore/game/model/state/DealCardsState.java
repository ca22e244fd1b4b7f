/*
 * Deals one card per call. The top card of the drawing stack goes to the player with the fewest
 * cards, or to the played cards once every player holds count cards. The result pauses with a
 * DealCardsEvent that names the receiving player's index, or -1 when the card went to the played
 * cards.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.DealCardsEvent;
import com.evnorix.gamecore.game.model.event.EventBroker;

import java.util.List;

public class DealCardsState<C extends Card, GC extends GameContext<C, GC>> extends GameState<C, GC> {

    public static final String ID = "dealCards";

    private static final long serialVersionUID = -1545178877926307745L;

    private final int count;

    public DealCardsState(int count) {
        super(ID);
        this.count = count;
    }

    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        CardList<C> drawingStack = gameContext.getDrawingStack();

        List<Player<C, GC>> players = gameContext.getPlayers();
        int minCardsCount = Integer.MAX_VALUE;
        int playerIndex = -1;

        // Walking from last to first with <= gives ties to the lowest index. For example, hands of
        // 2, 1 and 1 pick index 1.
        for (int i = players.size() - 1; i >= 0; i--) {
            Player<C, GC> player = players.get(i);
            if (player.getCards().size() <= minCardsCount) {
                minCardsCount = player.getCards().size();
                playerIndex = i;
            }
        }

        if (minCardsCount < count) {
            drawingStack.moveTopCardTo(gameContext.getPlayers().get(playerIndex).getCards());
        } else {
            drawingStack.moveTopCardTo(gameContext.getPlayedCards());
            playerIndex = -1;
        }

        return ActionResult.paused(new DealCardsEvent(playerIndex));
    }

}
