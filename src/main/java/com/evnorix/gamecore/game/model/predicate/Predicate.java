/*
 * A condition checked against the current game context, giving true or false.
 */
package com.evnorix.gamecore.game.model.predicate;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;

public interface Predicate<C extends Card, GC extends GameContext<C, GC>> {

    boolean isTrue(GC gameContext);

}
