/*
 * An event with no payload whose type string is "shuffleDeck". All of its behaviour comes from the
 * base class.
 */
package com.evnorix.gamecore.game.model.event;

public class ShuffleDeckEvent extends BaseEvent {
    public static final String TYPE = "shuffleDeck";

    private static final long serialVersionUID = -153713456002047107L;

    public ShuffleDeckEvent() {
        super(TYPE);
    }
}
