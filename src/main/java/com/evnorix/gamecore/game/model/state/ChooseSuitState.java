/*
 * A game state that changes nothing in the context and pauses with a ChooseSuitEvent. The suit
 * choice is left to whatever handles that event.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.ChooseSuitEvent;
import com.evnorix.gamecore.game.model.event.EventBroker;

public class ChooseSuitState<C extends Card, GC extends GameContext<C, GC>> extends GameState<C, GC> {

    /**
     * A fixed id, so every instance is equal to every other under GameState.equals.
     */
    public static final String ID = "chooseSuit";

    private static final long serialVersionUID = 231966310821761816L;

    public ChooseSuitState() {
        super(ID);
    }
    
    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        return ActionResult.paused(new ChooseSuitEvent());
    }

}
