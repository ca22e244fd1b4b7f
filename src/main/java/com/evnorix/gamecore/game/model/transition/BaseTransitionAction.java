/*
 * Base for turn-transition actions: it pulls the card out of the game context's last player action
 * and names itself by class for logging.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public abstract class BaseTransitionAction<C extends Card, GC extends GameContext<C, GC>> implements TransitionAction<C, GC> {

    /**
     * Throws IllegalStateException unless the last action is a CardAction, which also covers a
     * null action; the cast assumes its card has type C.
     */
    protected C getPlayedCard(GC gameContext) {
        final PlayerAction lastPlayerAction = gameContext.getLastPlayerAction();
        if (!(lastPlayerAction instanceof CardAction)) {
            throw new IllegalStateException("last player action is not CardAction but " + lastPlayerAction);
        }
        return ((CardAction<C>) lastPlayerAction).getCard();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
