/*
 * Immutable edge of the game state machine: a guard predicate, an optional action to run on the
 * context, and the state to enter. The class never evaluates the predicate itself; it only exposes
 * the predicate and the target state, and runs the action when asked.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.predicate.Predicate;
import com.evnorix.gamecore.game.model.state.GameState;

public class Transition<C extends Card, GC extends GameContext<C, GC>> {
    private final Predicate<C, GC> predicate;
    private final TransitionAction<C, GC> action;
    private final GameState<C, GC> targetState;

    public Transition(Predicate<C, GC> predicate, TransitionAction<C, GC> action, GameState<C, GC> targetState) {
        this.predicate = predicate;
        this.action = action;
        this.targetState = targetState;
    }

    public Predicate<C, GC> getPredicate() {
        return predicate;
    }

    public void runAction(GC gameContext, EventBroker eventBroker) {
        // A null action is allowed, giving a transition that only changes state.
        if (action != null) {
            action.run(gameContext, eventBroker);
        }
    }

    public GameState<C, GC> getTargetState() {
        return targetState;
    }

    @Override
    public String toString() {
        // Action and state print through their own toString, so BaseTransitionAction subclasses
        // show their class name.
        return "Transition on (" + predicate + ") do " + action + " -> " + targetState;
    }
}
