/*
 * An event with no payload whose type string is "playedCardsToDrawStack". All of its behaviour
 * comes from the base class.
 */
package com.evnorix.gamecore.game.model.event;

public class PlayedCardsToDrawStackEvent extends BaseEvent {
    public static final String TYPE = "playedCardsToDrawStack";

    private static final long serialVersionUID = -2864643776634356012L;

    public PlayedCardsToDrawStackEvent() {
        super(TYPE);
    }
}
