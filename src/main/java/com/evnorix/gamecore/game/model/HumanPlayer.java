/*
 * Defines a player that makes no decisions of its own: play and chooseSuit return false and touch
 * neither the context nor the broker. The name is passed to BasePlayer.
 */
package com.evnorix.gamecore.game.model;

import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayEvent;

public class HumanPlayer<C extends Card, GC extends GameContext<C, GC>> extends BasePlayer<C, GC> {

    private static final long serialVersionUID = 3944015175965822822L;

    public HumanPlayer(String name) {
        super(name);
    }

    @Override
    public boolean play(GC gameContext, EventBroker eventBroker, PlayEvent playEvent) {
        return false;
    }

    @Override
    public boolean chooseSuit(GC gameContext, EventBroker broker) {
        return false;
    }

}
