/*
 * Starts a game by resetting the context, then advancing it to the next round, and pauses with a
 * ResetPlayGroundEvent.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.ResetPlayGroundEvent;

public class InitGameState<C extends Card, GC extends GameContext<C, GC>> extends GameState<C, GC> {

    public static final String ID = "init";

    private static final long serialVersionUID = 8987336841675134894L;

    public InitGameState() {
        super(ID);
    }

    @Override
    public ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        gameContext.reset();
        // The round advances only after the reset, so it starts from the reset context.
        gameContext.nextRound();
        return ActionResult.paused(new ResetPlayGroundEvent());
    }

}
