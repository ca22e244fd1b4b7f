/*
 * Puts the played cards back into the drawing stack, keeps only the last played card on the played
 * pile, and then shuffles the stack.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayedCardsToDrawStackEvent;

public class PlayedCardsToDrawStackState<C extends Card, GC extends GameContext<C, GC>>
        extends GameState<C, GC> {

    public static final String ID = "playedCardsToDrawStack";

    private static final long serialVersionUID = -1248163497348577848L;

    public PlayedCardsToDrawStackState(String idSuffix) {
        // The suffix gives several instances distinct ids, because GameState equality is based on
        // the id.
        super(ID + idSuffix);
    }

    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        // Read before the move, because the next line empties the played cards.
        C lastPlayedCard = gameContext.getLastPlayedCard();
        gameContext.getPlayedCards().moveAllTo(gameContext.getDrawingStack());
        gameContext.getDrawingStack().moveCardTo(lastPlayedCard, gameContext.getPlayedCards());
        gameContext.getDrawingStack().shuffle();

        return ActionResult.paused(new PlayedCardsToDrawStackEvent());
    }

}
