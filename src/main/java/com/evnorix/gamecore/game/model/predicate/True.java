/*
 * A predicate that holds in every game context and prints as "always". PredicatesFactory shares
 * one instance of it.
 */
package com.evnorix.gamecore.game.model.predicate;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;

public class True<C extends Card, GC extends GameContext<C, GC>> implements Predicate<C, GC> {

    @Override
    public boolean isTrue(GC gameContext) {
        return true;
    }
    
    @Override
    public String toString() {
        return "always";
    }

}
