/*
 * A player action that pairs a card with one of the Target places. Equality and hashing use both
 * the card and the target, so equal actions can be found in collections.
 */
package com.evnorix.gamecore.game.model.interaction;

import com.evnorix.gamecore.game.model.Card;

public class CardAction<C extends Card> implements PlayerAction {

    private static final long serialVersionUID = 6032511598240904982L;

    private C card;
    private Target target;

    public CardAction(C card, Target target) {
        this.card = card;
        this.target = target;
    }

    public C getCard() {
        return card;
    }

    public Target getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, so a subclass with the same fields compares
        // equal. Because of erasure, the generic card type is never compared, only the card
        // objects.
        if (!(o instanceof CardAction)) return false;

        CardAction<?> that = (CardAction<?>) o;

        if (card != null ? !card.equals(that.card) : that.card != null) return false;
        // Target is an enum, so == is exact. A null card matches only another null card.
        return target == that.target;

    }

    @Override
    public int hashCode() {
        int result = card != null ? card.hashCode() : 0;
        // Combines the two fields with the usual multiplier 31. A null field adds 0, which matches
        // equals treating two nulls as equal.
        result = 31 * result + (target != null ? target.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CardAction{" +
                card +
                "->" + target +
                '}';
    }
}
