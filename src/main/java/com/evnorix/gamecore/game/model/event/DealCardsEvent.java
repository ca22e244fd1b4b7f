/*
 * An event of type "dealCards" that carries a player index. The index is not checked, so any int
 * is accepted, including a negative one.
 */
package com.evnorix.gamecore.game.model.event;

public class DealCardsEvent extends BaseEvent {
    public static final String TYPE = "dealCards";

    private static final long serialVersionUID = 3848862824079589967L;

    private int playerIndex;

    public DealCardsEvent(int playerIndex) {
        super(TYPE);
        this.playerIndex = playerIndex;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    /**
     * Replaces the base text, so any debug note set through setDbg does not appear here.
     */
    @Override
    public String toString() {
        return "DealCardsEvent{" +
                "playerIndex=" + playerIndex +
                '}';
    }
}
