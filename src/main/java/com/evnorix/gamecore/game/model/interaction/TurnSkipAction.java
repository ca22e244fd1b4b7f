/*
 * A player action marking a skipped turn. It has no state, so every instance equals every other,
 * and a shared INSTANCE is provided.
 */
package com.evnorix.gamecore.game.model.interaction;

public class TurnSkipAction implements PlayerAction {

    private static final long serialVersionUID = -2981247650642023080L;

    public static final TurnSkipAction INSTANCE = new TurnSkipAction();

    @Override
    public boolean equals(Object o) {
        // Any TurnSkipAction equals INSTANCE, including one rebuilt by deserialization. Compare
        // with equals rather than ==.
        return this == o || o instanceof TurnSkipAction;

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: every instance has the same hash.
        return TurnSkipAction.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "TurnSkipAction";
    }
}
