package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;

import java.io.Serializable;

/**
 * An action executed by {@link Transition}.
 *
 * @param <C>  card type
 * @param <GC> game context to run action on
 */
public interface TransitionAction<C extends Card, GC extends GameContext<C, GC>> extends Serializable {

    /**
     * Runs on the game context; results are announced through the event broker.
     */
    void run(GC gameContext, EventBroker eventBroker);
}
