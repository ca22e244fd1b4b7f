/*
 * Ends the turn unconditionally: it advances the context to the next player, then broadcasts
 * TURN_END_NEXT_PLAYER, so listeners see the player who is now current.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;

public class NextPlayerAction<C extends Card, GC extends GameContext<C, GC>> extends BaseTransitionAction<C, GC> {
    private static final long serialVersionUID = 1890152917991334158L;

    @Override
    public void run(GC gameContext, EventBroker eventBroker) {
        gameContext.nextPlayer();
        eventBroker.sendEvent(Event.TURN_END_NEXT_PLAYER);
    }
}
