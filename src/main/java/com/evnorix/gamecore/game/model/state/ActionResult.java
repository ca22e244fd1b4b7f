/*
 * The outcome of running a state action: a paused flag plus an optional pending event. The static
 * paused factory builds the usual result, and finish clears the flag later. Player-action lookups
 * are passed on to the pending event when that event also implements HasPlayerActions.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.HasPlayerActions;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

import java.io.Serializable;

public class ActionResult implements Serializable, HasPlayerActions {

    private static final long serialVersionUID = -2582881391679826699L;

    /**
     * May be null. It is set through the chainable setter, which returns this.
     */
    private Event pendingEvent;

    private boolean paused;

    public ActionResult(boolean paused) {
        this.paused = paused;
    }

    public static ActionResult paused(Event event) {
        return new ActionResult(true).setPendingEvent(event);
    }
    
    public Event getPendingEvent() {
        return pendingEvent;
    }
    
    public ActionResult setPendingEvent(Event event) {
        this.pendingEvent = event;
        return this;
    }
    
    public void finish() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean containsPlayerAction(PlayerAction playerAction) {
        // False when the pending event is null or does not carry player actions.
        return pendingEvent instanceof HasPlayerActions
                && ((HasPlayerActions) pendingEvent).containsPlayerAction(playerAction);
    }

    @Override
    public String toString() {
        return "ActionResult{" +
                "paused=" + paused +
                ", pendingEvent=" + pendingEvent +
                '}';
    }

}
