/*
 * Drives a card game as a state machine over a shared GameContext. Subclasses call addState and
 * then addTransition from registerRules. start either enters the start state or resumes from the
 * stored state id. runEngine keeps following the first transition whose predicate holds: it runs
 * the transition's action, then the target state's action, stores the ActionResult and broadcasts
 * its pending event, and stops once a result is paused. Player-action and continue events reach
 * onEvent, which checks that the action is allowed and resumes the loop. Every entry point asserts
 * the GL thread.
 */
package com.evnorix.gamecore.game.model;

import android.util.Log;

import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.HasPlayerActions;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.predicate.Predicate;
import com.evnorix.gamecore.game.model.predicate.PredicatesFactory;
import com.evnorix.gamecore.game.model.state.ActionResult;
import com.evnorix.gamecore.game.model.state.GameState;
import com.evnorix.gamecore.game.model.transition.Transition;
import com.evnorix.gamecore.game.model.transition.TransitionAction;
import com.evnorix.gamecore.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Game<C extends Card, GC extends GameContext<C, GC>,
        PF extends PredicatesFactory<C, GC>> implements EventBroker.EventListener {

    private static final String TAG = "GameEngine";

    private final GC context;

    /**
     * Each state owns a list in insertion order. That order decides which transition wins when
     * several predicates hold.
     */
    private final Map<String, GameState<C, GC>> gameStateByIdMap = new HashMap<String, GameState<C, GC>>();
    private final Map<GameState<C, GC>, List<Transition<C, GC>>> transitions =
            new HashMap<GameState<C, GC>, List<Transition<C, GC>>>();

    protected PF predicatesFactory;

    private final EventBroker eventBroker;

    /**
     * buildPredicateFactory and registerRules are overridable and run inside this constructor, so
     * subclass fields assigned in the subclass constructor are not yet set when they run. The
     * factory is built first so that rules can use it.
     */
    public Game(GC context, EventBroker eventBroker) {
        this.context = context;
        this.eventBroker = eventBroker;
        predicatesFactory = buildPredicateFactory();
        eventBroker.registerListener(this, true, "playerAction", "continue");
        registerRules();
    }

    protected void addState(GameState<C, GC> state) {
        synchronized (transitions) {
            // put returns the previous list when the state was already registered, and then the
            // method throws.
            if (transitions.put(state, new ArrayList<Transition<C, GC>>()) != null) {
                throw new IllegalStateException("duplicate states " + state);
            }
            if (gameStateByIdMap.put(state.getId(), state) != null) {
                throw new IllegalStateException("duplicate state IDs " + state.getId());
            }
        }
    }

    protected void addTransition(String srcStateId,
                                 Predicate<C, GC> predicate, String dstStateId) {
        addTransition(srcStateId, predicate, null, dstStateId);
    }

    protected void addTransition(String srcStateId,
                                 Predicate<C, GC> predicate,
                                 TransitionAction<C, GC> action, String dstStateId) {
        // Both ids must have been added through addState before this call, or it throws
        // IllegalStateException.
        synchronized (transitions) {
            GameState<C, GC> srcState = gameStateByIdMap.get(srcStateId);
            GameState<C, GC> dstState = gameStateByIdMap.get(dstStateId);
            if (srcState == null) {
                throw new IllegalStateException("unknown state " + srcStateId);
            }
            if (dstState == null) {
                throw new IllegalStateException("unknown state " + dstStateId);
            }
            transitions.get(srcState).add(new Transition<C, GC>(predicate, action, dstState));
        }
    }

    public void start() {
        ThreadUtil.assertGlThread();
        GameState<C, GC> state;
        ActionResult result;
        // A null state id means a fresh game, either never started or cleared by reset.
        if (context.getCurrentStateId() == null) {
            state = gameStateByIdMap.get(getStartStateId());
            Log.i(TAG, "starting " + state);
            result = state.doAction(context, eventBroker);
            // The state id is stored only after the start state's action has run, so during that
            // action the context still holds the old id.
            context.setCurrentStateId(state.getId());
            context.setPendingActionResult(result);
            eventBroker.sendEvent(result.getPendingEvent());
            runEngine();
        } else {
            Log.i(TAG, "resuming from state " + context.getCurrentStateId());
            // On resume, the pending event is sent again only while paused, so listeners see the
            // prompt again. Otherwise the loop just continues.
            if (context.getPendingActionResult().isPaused()) {
                eventBroker.sendEvent(context.getPendingActionResult().getPendingEvent());
            }
            runEngine();
        }
    }

    protected String getStartStateId() {
        return "init";
    }

    private void runEngine() {
        ThreadUtil.assertGlThread();
        GameState<C, GC> state;
        Transition<C, GC> transition;
        ActionResult result;
        // The loop ends only when a state returns a paused result. In each step the transition
        // action runs before the target state's action.
        while (!context.getPendingActionResult().isPaused()) {
            transition = findTransition();
            Log.i(TAG, "transition: " + context.getCurrentStateId() + " -> " + transition + "; " + context);
            transition.runAction(context, eventBroker);
            state = transition.getTargetState();
            context.setCurrentStateId(state.getId());
            result = state.doAction(context, eventBroker);
            context.setPendingActionResult(result);
            eventBroker.sendEvent(result.getPendingEvent());
        }
    }

    protected Transition<C, GC> findTransition() {
        GameState<C, GC> currentState = gameStateByIdMap.get(context.getCurrentStateId());
        List<Transition<C, GC>> transitions = this.transitions.get(currentState);
        // The first matching transition in registration order is used. If none matches, the method
        // throws rather than staying in the current state.
        for (Transition<C, GC> transition : transitions) {
            if (transition.getPredicate().isTrue(context)) {
                return transition;
            }
        }
        throw new IllegalStateException("no transition found from " + currentState);
    }

    @Override
    public void onEvent(Event event) {
        ThreadUtil.assertGlThread();
        if (event.isType("playerAction")) {
            PlayerAction action = ((PlayerActionEvent) event).getPlayerAction();
            ActionResult result = context.getPendingActionResult();
            if (result != null) {
                Event pendingEvent = result.getPendingEvent();
                // The action is checked only when the pending event lists its allowed actions;
                // other pending events accept any action.
                if (pendingEvent instanceof HasPlayerActions &&
                        !((HasPlayerActions) pendingEvent).containsPlayerAction(action)) {
                    throw new IllegalStateException("prohibited player action " + action);
                }
            }
            // Stored before resuming, so the predicates and actions run by runEngine can read it.
            context.setLastPlayerAction(action);
            resume();
        } else if (event.isType("continue")) {
            resume();
        }
    }

    protected void resume() {
        // runEngine only steps while the pending result is not paused, so the result is finished
        // before the loop is entered again.
        context.getPendingActionResult().finish();
        runEngine();
    }

    public void finish() {
        // Only stops receiving events; the context and the current state are left as they are.
        eventBroker.removeListener(this);
    }

    public void reset() {
        // Together with clearing the state id, this makes the next start call begin again at the
        // start state.
        context.reset();
        context.setCurrentStateId(null);
    }

    protected abstract PF buildPredicateFactory();

    protected abstract void registerRules();

}
