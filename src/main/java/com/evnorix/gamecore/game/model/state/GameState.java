/*
 * Base for game states, each identified by a mandatory string id. Equality and hash code depend
 * only on the id, so two instances with the same id are interchangeable as keys or set members,
 * whatever their subclass. Subclasses supply their behaviour through doAction.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;

public abstract class GameState<C extends Card, GC extends GameContext<C, GC>> implements StateAction<C, GC> {

    private static final long serialVersionUID = -1722944369088785093L;

    private String id;

    protected GameState(String id) {
        // Rejecting null here keeps equals and hashCode from failing later.
        if (id == null) {
            throw new IllegalArgumentException("id is mandatory");
        }
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameState)) return false;

        GameState<?, ?> gameState = (GameState<?, ?>) o;

        return id.equals(gameState.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "GameState{" + id + "}";
    }

    @Override
    public abstract ActionResult doAction(GC gameContext, EventBroker eventBroker);

}
