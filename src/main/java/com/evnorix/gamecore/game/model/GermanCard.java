/*
 * Represents an immutable German-suited card as a suit and rank pair, with equals and hashCode
 * built from both fields so that lists find cards by value. The Suit constant names match
 * FaraonTokenRenderer.Token names, so a suit maps straight to a token.
 */
package com.evnorix.gamecore.game.model;

public class GermanCard implements Card<GermanCard.Suit, GermanCard.Rank, GermanCard> {
    
    private static final long serialVersionUID = 3319442928272160785L;
    
    private final Suit suit;
    private final Rank rank;
    
    public GermanCard(Suit suit, Rank rank) {
        this.suit = suit;
        this.rank = rank;
    }

    @Override
    public boolean isSameSuit(GermanCard other) {
        return this.suit == other.suit;
    }

    @Override
    public boolean isSameRank(GermanCard other) {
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
        if (!(o instanceof GermanCard)) {
            return false;
        }

        GermanCard that = (GermanCard) o;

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
        int result = suit.hashCode();
        result = 31 * result + rank.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // For example, the king of bells prints as "KING@BELL".
        return rank + "@" + suit;
    }

    public static enum Suit {
        ACORN, LEAVE, HEART, BELL
    }
    
    public static enum Rank {
        /**
         * Declaration order runs from V7 up to ACE, so ordinal() rises with card value.
         */
        V7, V8, V9, V10, UNDER_KNAVE, OVER_KNAVE, KING, ACE;
    }
    
}
