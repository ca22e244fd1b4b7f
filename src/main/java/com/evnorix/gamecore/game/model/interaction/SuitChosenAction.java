/*
 * A player action recording the suit a player chose. Equality and hashing depend only on the suit,
 * and two null suits are equal.
 */
package com.evnorix.gamecore.game.model.interaction;

import com.evnorix.gamecore.game.model.Card;

import java.io.Serializable;

public class SuitChosenAction<S extends Serializable, C extends Card<S, ?, C>> implements PlayerAction {

    private static final long serialVersionUID = -6393900557166542934L;

    private final S suit;

    public SuitChosenAction(S suit) {
        this.suit = suit;
    }

    public S getSuit() {
        return suit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The type parameters play no part in the comparison, so any two actions with equal suits
        // are equal.
        if (!(o instanceof SuitChosenAction)) return false;

        SuitChosenAction<?, ?> that = (SuitChosenAction<?, ?>) o;

        return suit != null ? suit.equals(that.suit) : that.suit == null;

    }

    @Override
    public int hashCode() {
        return suit != null ? suit.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SuitChosenAction{" +
                suit +
                '}';
    }
}
