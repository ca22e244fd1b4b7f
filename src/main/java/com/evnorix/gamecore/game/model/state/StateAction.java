/*
 * One step of the game flow: it acts on the context and reports an ActionResult. Because it
 * extends Serializable, implementations must be serializable.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;

import java.io.Serializable;

public interface StateAction<C extends Card, GC extends GameContext<C, GC>> extends Serializable {

    ActionResult doAction(GC gameContext, EventBroker eventBroker);

}
