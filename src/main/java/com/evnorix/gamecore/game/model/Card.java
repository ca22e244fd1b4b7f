/*
 * Defines a card with generic suit and rank types and a self type, so that suit and rank
 * comparisons only accept the same card class.
 */
package com.evnorix.gamecore.game.model;

import java.io.Serializable;

public interface Card<S, R, SELF extends Card<S, R, SELF>> extends Serializable {
    boolean isSameSuit(SELF other);

    boolean isSameRank(SELF other);

    S getSuit();

    R getRank();
}
