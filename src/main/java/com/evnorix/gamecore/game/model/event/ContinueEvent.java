/*
 * An event with no payload whose type string is "continue". All of its behaviour comes from the
 * base class.
 */
package com.evnorix.gamecore.game.model.event;

public class ContinueEvent extends BaseEvent {
    public static final String TYPE = "continue";

    private static final long serialVersionUID = -4898288612678113235L;

    public ContinueEvent() {
        super(TYPE);
    }
}
