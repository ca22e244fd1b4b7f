/*
 * Shared base for the event classes. It holds a required type string and an optional debug note,
 * and it matches events only by comparing their type strings.
 */
package com.evnorix.gamecore.game.model.event;

class BaseEvent implements Event {
    private static final long serialVersionUID = 1643237742119887920L;

    private String dbg;
    private String type;

    public BaseEvent(String type) {
        if (type == null) {
            throw new IllegalArgumentException("type is mandatory");
        }
        this.type = type;
    }

    @Override
    public Event setDbg(String dbg) {
        this.dbg = dbg;
        return this;
    }

    @Override
    public boolean isType(String type) {
        return this.type.equals(type);
    }

    @Override
    public boolean isType(Event event) {
        // Asks the other event to compare against this event's type, so both directions come down
        // to string equality.
        return event.isType(type);
    }

    @Override
    public String toString() {
        return "Event{" + type + (dbg == null ? "" : ", " + dbg) + '}';
    }

    @Override
    public String getType() {
        return type;
    }
}
