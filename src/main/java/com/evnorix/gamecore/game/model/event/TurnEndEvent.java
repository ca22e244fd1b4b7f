/*
 * An event of type "turnEnd" that says whether play passes to the next player. It also carries an
 * animation duration.
 */
package com.evnorix.gamecore.game.model.event;

public class TurnEndEvent extends BaseEvent {
    public static final String TYPE = "turnEnd";

    private static final long serialVersionUID = 3675759604124802385L;

    private float animationDuration;

    private boolean nextPlayer;

    /**
     * Sets the duration to 0.3; the two shared instances in Event are built this way.
     */
    public TurnEndEvent(boolean nextPlayer) {
        this(0.3f, nextPlayer);
    }

    public TurnEndEvent(float animationDuration, boolean nextPlayer) {
        super(TYPE);
        this.animationDuration = animationDuration;
        this.nextPlayer = nextPlayer;
    }

    public float getAnimationDuration() {
        return animationDuration;
    }

    public boolean isNextPlayer() {
        return nextPlayer;
    }
}
