/*
 * Base for predicates that hold when the last player action put a card onto the played cards and a
 * subclass-specific test accepts that card. isTrue finds the card through getPlayedCard and calls
 * match only when a card was found, so match never receives null.
 */
package com.evnorix.gamecore.game.model.predicate;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public abstract class PlayingCard<C extends Card, GC extends GameContext<C, GC>> implements Predicate<C, GC> {

    @Override
    public boolean isTrue(GC gameContext) {
        C card = getPlayedCard(gameContext);
        return card != null && match(card);
    }

    protected C getPlayedCard(GC gameContext) {
        PlayerAction playerAction = gameContext.getLastPlayerAction();

        if (playerAction instanceof CardAction) {
            CardAction<C> cardAction = (CardAction<C>) playerAction;
            if (cardAction.getTarget() == PlayerAction.Target.PLAYED_CARDS) {
                return cardAction.getCard();
            }
        }

        // Null means the last action was not a play onto the played cards.
        return null;
    }
    
    @Override
    public String toString() {
        return "played any card";
    }

    protected abstract boolean match(C card);

}
