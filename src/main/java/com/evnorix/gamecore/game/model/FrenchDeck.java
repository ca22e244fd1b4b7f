/*
 * Fills the pile with one card per suit and rank pair, 4 × 13 = 52 cards, suit by suit in enum
 * order. It is not shuffled, so ACE@DIAMOND starts on top.
 */
package com.evnorix.gamecore.game.model;

public class FrenchDeck extends CardList<FrenchCard> {
    
    private static final long serialVersionUID = 1140881070500829229L;

    public FrenchDeck() {
        for (FrenchCard.Suit suit : FrenchCard.Suit.values()) {
            for (FrenchCard.Rank rank : FrenchCard.Rank.values()) {
                add(new FrenchCard(suit, rank));
            }
        }
    }

}
