/*
 * Chooses who starts: player 0 by default, but in a hotseat game the player after the first one
 * marked as winner. Sends no events.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;

public class SelectFirstPlayerAction<C extends Card, GC extends GameContext<C, GC>> implements TransitionAction<C, GC> {
    private static final long serialVersionUID = 6540915568861217200L;

    @Override
    public void run(GC gameContext, EventBroker eventBroker) {
        // Reset first, so every other game type, and a hotseat game without a winner, starts at
        // index 0.
        gameContext.selectPlayer(0);
        switch (gameContext.getGameType()) {
            case HOTSEAT: {
                // in hotseat the first player is the one after the last winner, otherwise the first one
                for (int i = 0; i < gameContext.getPlayers().size(); i++) {
                    if (gameContext.getPlayers().get(i).isWinner()) {
                        // E.g. with three players and player 1 the winner, this selects 1 and then
                        // moves to whoever nextPlayer yields after it; the break keeps only the
                        // first winner.
                        gameContext.selectPlayer(i);
                        gameContext.nextPlayer();
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
