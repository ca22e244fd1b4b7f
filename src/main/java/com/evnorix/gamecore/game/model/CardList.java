/*
 * Holds an ordered pile of cards in a linked list whose last element is the top and whose first
 * element is the bottom. The move methods take a card out of this list and add it to another list,
 * so one card object is never in two piles at once. Most methods lock on the list instance.
 * iterator, toString and contains don't take that lock.
 */
package com.evnorix.gamecore.game.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class CardList<C extends Card> implements Serializable, Iterable<C> {

    private static final long serialVersionUID = -3017353983937602271L;

    private final List<C> cards;
    /**
     * Kept per list so that every shuffle of this pile uses the same generator. It is serialized
     * along with the cards.
     */
    private Random random;

    public CardList() {
        this.cards = new LinkedList<C>();
        random = new Random();
    }

    protected synchronized void add(C card) {
        cards.add(card);
    }

    protected synchronized void addAll(Collection<C> cards) {
        this.cards.addAll(cards);
    }

    /**
     * Removes the first element equal to the card, using equals. If there is none it throws, and
     * the other list is left unchanged.
     */
    public synchronized void moveCardTo(C card, CardList<C> other) {
        if (cards.remove(card)) {
            other.add(card);
        } else {
            throw new IllegalStateException("card " + card + " is not present");
        }
    }

    public synchronized void moveBottomCardTo(CardList<C> other) {
        // Index 0 is the bottom. On an empty list, remove(0) throws IndexOutOfBoundsException.
        C card = cards.remove(0);
        other.add(card);
    }

    public synchronized void moveTopCardTo(CardList<C> other) {
        // On an empty list the index is -1, and the remove throws IndexOutOfBoundsException.
        C card = cards.remove(cards.size() - 1);
        other.add(card);
    }

    public synchronized void moveAllTo(CardList<C> other) {
        // Order is kept, so this pile's top card ends up as the other pile's top card.
        other.addAll(cards);
        cards.clear();
    }

    public synchronized boolean isEmpty() {
        return cards.isEmpty();
    }

    public synchronized int size() {
        return cards.size();
    }

    public synchronized C get(int pos) {
        return cards.get(pos);
    }

    public synchronized void shuffle() {
        Collections.shuffle(cards, random);
    }

    public synchronized void clear() {
        cards.clear();
    }

    public synchronized C getTopCard() {
        // Returns null on an empty pile instead of throwing, unlike the move methods.
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    @Override
    public Iterator<C> iterator() {
        return cards.iterator();
    }

    @Override
    public String toString() {
        return "size=" + cards.size();
    }

    public boolean contains(C card) {
        return cards.contains(card);
    }
}
