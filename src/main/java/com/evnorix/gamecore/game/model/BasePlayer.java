/*
 * Holds a player's state in plain fields behind the Player accessors. The name is fixed at
 * construction, and the one CardList is kept for the player's life. getCards returns that list
 * itself, so callers move cards into and out of the hand through it. The winner flag and the
 * points pair are overwritten by their setters without checks.
 */
package com.evnorix.gamecore.game.model;

/**
 * Name, hand and scores of a player; a new player holds 500 points and a highest score of 0.
 */
public abstract class BasePlayer<C extends Card, GC extends GameContext<C, GC>> implements Player<C, GC> {

    /**
     * Fixed stream id: players written under a different id fail to read back.
     */
    private static final long serialVersionUID = -4213771234190587512L;

    private final String name;
    private final CardList<C> cards = new CardList<C>();
    private boolean winner;
    private int points = 500;
    private int highestPoints = 0;

    public BasePlayer(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public CardList<C> getCards() {
        return cards;
    }

    @Override
    public boolean isWinner() {
        return winner;
    }

    @Override
    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public int getHighestPoints() {
        return highestPoints;
    }

    @Override
    public void setPoints(int points) {
        this.points = points;
    }

    @Override
    public void setHighestPoints(int highestPoints) {
        this.highestPoints = highestPoints;
    }

    @Override
    public String toString() {
        return name;
    }
}
