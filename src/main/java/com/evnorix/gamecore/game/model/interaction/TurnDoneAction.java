/*
 * A player action marking a finished turn. It has no state, so every instance equals every other,
 * and a shared INSTANCE is provided.
 */
package com.evnorix.gamecore.game.model.interaction;

public class TurnDoneAction implements PlayerAction {

    private static final long serialVersionUID = 6107507447100858220L;

    public static final TurnDoneAction INSTANCE = new TurnDoneAction();

    @Override
    public boolean equals(Object o) {
        // Any TurnDoneAction equals INSTANCE, including one rebuilt by deserialization. Compare
        // with equals rather than ==.
        return this == o || o instanceof TurnDoneAction;

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: every instance has the same hash.
        return TurnDoneAction.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "TurnDoneAction";
    }
}
