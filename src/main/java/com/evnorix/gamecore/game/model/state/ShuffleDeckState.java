/*
 * Shuffles the drawing stack in place and pauses with a ShuffleDeckEvent. No other part of the
 * context is touched.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.ShuffleDeckEvent;

public class ShuffleDeckState<C extends Card, GC extends GameContext<C, GC>>
        extends GameState<C, GC> {

    /**
     * A fixed id, so every instance is equal to every other under GameState.equals.
     */
    public static final String ID = "shuffleDeck";

    private static final long serialVersionUID = 7929471116720287520L;

    public ShuffleDeckState() {
        super(ID);
    }

    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        gameContext.getDrawingStack().shuffle();

        return ActionResult.paused(new ShuffleDeckEvent());
    }

}
