/*
 * Represents an immutable French-suited card as a pair of suit and rank enums. equals and hashCode
 * both use the two fields, so CardList.remove and contains find a card by value rather than by
 * identity.
 */
package com.evnorix.gamecore.game.model;

public class FrenchCard implements Card<FrenchCard.Suit, FrenchCard.Rank, FrenchCard> {
    
    private static final long serialVersionUID = 3319442928272160785L;
    
    private final Suit suit;
    private final Rank rank;
    
    public FrenchCard(Suit suit, Rank rank) {
        this.suit = suit;
        this.rank = rank;
    }

    @Override
    public boolean isSameSuit(FrenchCard other) {
        // Compares enums by identity. A null argument throws NullPointerException.
        return this.suit == other.suit;
    }

    @Override
    public boolean isSameRank(FrenchCard other) {
        return this.rank == other.rank;
    }

    @Override
    public Suit getSuit() {
        return suit;
    }

    @Override
    public Rank getRank() {
        return rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FrenchCard)) {
            return false;
        }

        FrenchCard that = (FrenchCard) o;

        if (suit != that.suit) {
            return false;
        }
        if (rank != that.rank) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Enum hash codes are identity-based, so this value can differ between JVM runs even
        // though it is stable within one run.
        int result = suit.hashCode();
        result = 31 * result + rank.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // For example, the ace of hearts prints as "ACE@HEART".
        return rank + "@" + suit;
    }

    public static enum Suit {
        CLUB, PIKE, HEART, DIAMOND
    }
    
    public static enum Rank {
        /**
         * Declaration order runs from V2 up to ACE, so ordinal() rises with card value.
         */
        V2, V3, V4, V5, V6, V7, V8, V9, V10, 
        JACK,
        QUEEN,
        KING,
        ACE
    }
    
}
