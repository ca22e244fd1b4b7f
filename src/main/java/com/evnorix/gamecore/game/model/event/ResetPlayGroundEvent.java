/*
 * An event with no payload whose type string is "resetPlayGround". All of its behaviour comes from
 * the base class.
 */
package com.evnorix.gamecore.game.model.event;

public class ResetPlayGroundEvent extends BaseEvent {
    public static final String TYPE = "resetPlayGround";

    private static final long serialVersionUID = -7113785204027356273L;

    public ResetPlayGroundEvent() {
        super(TYPE);
    }
}
