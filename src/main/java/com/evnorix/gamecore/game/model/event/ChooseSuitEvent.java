/*
 * An event with no payload whose type string is "chooseSuit". All of its behaviour comes from the
 * base class.
 */
package com.evnorix.gamecore.game.model.event;

public class ChooseSuitEvent extends BaseEvent {
    public static final String TYPE = "chooseSuit";

    private static final long serialVersionUID = 2865723633144455029L;

    public ChooseSuitEvent() {
        super(TYPE);
    }

}
