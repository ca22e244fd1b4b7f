/*
 * Tests whether the game's last player action moved a card into the player's hand, that is, a
 * draw. It reads only the last player action from the context and keeps no state of its own.
 */
package com.evnorix.gamecore.game.model.predicate;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public class DrawingCard<C extends Card, GC extends GameContext<C, GC>> implements Predicate<C, GC> {

    @Override
    public boolean isTrue(GC gameContext) {
        PlayerAction playerAction = gameContext.getLastPlayerAction();

        if (playerAction instanceof CardAction) {
            CardAction<C> cardAction = (CardAction<C>) playerAction;
            // Any other target, including null, means the action was not a draw.
            return cardAction.getTarget() == PlayerAction.Target.PLAYER_HAND;
        }

        return false;
    }

    @Override
    public String toString() {
        return "drawing card";
    }

}
