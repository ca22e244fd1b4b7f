/*
 * Fills the pile with one card per suit and rank pair, 4 × 8 = 32 cards, in enum order and
 * unshuffled, so ACE@BELL starts on top.
 */
package com.evnorix.gamecore.game.model;

public class GermanDeck extends CardList<GermanCard> {

    private static final long serialVersionUID = -7607321336121799883L;

    public GermanDeck() {
        for (GermanCard.Suit suit : GermanCard.Suit.values()) {
            for (GermanCard.Rank rank : GermanCard.Rank.values()) {
                add(new GermanCard(suit, rank));
            }
        }
    }

}
