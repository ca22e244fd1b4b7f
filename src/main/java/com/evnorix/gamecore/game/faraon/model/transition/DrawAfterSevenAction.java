/*
 * Draws one of the cards owed after a seven. It lowers the owed count by one and then hands the
 * actual draw to DrawingCardAction.
 */
package com.evnorix.gamecore.game.faraon.model.transition;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.transition.DrawingCardAction;

public class DrawAfterSevenAction extends DrawingCardAction<GermanCard, FaraonGameContext> {

    private static final long serialVersionUID = -6765890168392494463L;

    public DrawAfterSevenAction() {
        super(false);
    }

    @Override
    public void run(FaraonGameContext gameContext, EventBroker eventBroker) {
        // decrement cards to draw count
        int cardsToDraw = gameContext.getCardsCountToDraw();
        cardsToDraw--;
        // A count already at 0 would become -1, so the call fails before the context is changed or
        // a card is drawn.
        if (cardsToDraw < 0) {
            throw new IllegalStateException("no cards to draw after seven");
        }
        gameContext.setCardsCountToDraw(cardsToDraw);

        // draw the card as usual
        super.run(gameContext, eventBroker);
    }

    @Override
    protected boolean isNextPlayer(FaraonGameContext gameContext) {
        // With 3 owed, the first two draws leave 2 and 1 and return false; the third leaves 0 and
        // returns true.
        return gameContext.getCardsCountToDraw() <= 0;
    }

}
