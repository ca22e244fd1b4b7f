/*
 * Contract for serializable game events that are identified by a type string. It also exposes two
 * shared turn-end events: one keeps the current player and one passes play to the next.
 */
package com.evnorix.gamecore.game.model.event;

import java.io.Serializable;

public interface Event extends Serializable {
    Event TURN_END_SAME_PLAYER = new TurnEndEvent(false);
    Event TURN_END_NEXT_PLAYER = new TurnEndEvent(true);

    public Event setDbg(String dbg);

    boolean isType(String type);

    boolean isType(Event event);

    String getType();
}
