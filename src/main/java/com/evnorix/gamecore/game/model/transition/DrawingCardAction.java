/*
 * Completes a draw. It checks that the played card is the drawing stack's top card and moves that
 * card into the current player's hand. It then either advances to the next player or keeps the
 * turn, and reports which through an event.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;

public class DrawingCardAction<C extends Card, GC extends GameContext<C, GC>> extends BaseTransitionAction<C, GC> {
    private static final long serialVersionUID = 5036239018191738369L;

    private boolean nextPlayer;

    public DrawingCardAction(boolean nextPlayer) {
        this.nextPlayer = nextPlayer;
    }

    @Override
    public void run(GC gameContext, EventBroker eventBroker) {
        final C playedCard = getPlayedCard(gameContext);
        if (!playedCard.equals(gameContext.getDrawingStack().getTopCard())) {
            throw new IllegalStateException("played card is not top drawing stack card");
        }
        // draw a card
        gameContext.getDrawingStack().moveTopCardTo(gameContext.getCurrentPlayer().getCards());

        if (isNextPlayer(gameContext)) {
            gameContext.nextPlayer();
            eventBroker.sendEvent(Event.TURN_END_NEXT_PLAYER);
        } else {
            eventBroker.sendEvent(Event.TURN_END_SAME_PLAYER);
        }
    }

    /**
     * Hook for subclasses to decide from the context; the default returns the constructor flag.
     */
    protected boolean isNextPlayer(GC gameContext) {
        return nextPlayer;
    }
}
