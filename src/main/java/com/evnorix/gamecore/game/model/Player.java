/*
 * Sets the contract for a participant: a name, a hand as a CardList, a winner flag, current and
 * highest points, and two decision hooks. The hooks play and chooseSuit receive the game context
 * and event broker and report a boolean; HumanPlayer returns false from both.
 */
package com.evnorix.gamecore.game.model;

import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayEvent;

import java.io.Serializable;

public interface Player<C extends Card, GC extends GameContext<C, GC>> extends Serializable {
    String getName();
    /**
     * The GameContext constructor clears this list and reset moves its cards to the drawing stack,
     * so it must return the player's live hand each time.
     */
    CardList<C> getCards();

    boolean isWinner();
    void setWinner(boolean winner);

    int getPoints();

    int getHighestPoints();

    void setPoints(int points);

    void setHighestPoints(int highestPoints);

    boolean play(GC gameContext, EventBroker eventBroker, PlayEvent playEvent);

    boolean chooseSuit(GC gameContext, EventBroker eventBroker);
}
