/*
 * Shared turn logic for play states. The current player gets one action per card in hand, plus a
 * draw from the drawing stack when allowed, and the state pauses with a PlayEvent that carries
 * these actions. doAction is final, so subclasses change behaviour only through the hooks
 * checkState, canDrawFromStack, canPlayCard and addPlayerActions, called in that order.
 */
package com.evnorix.gamecore.game.model.state;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayState<C extends Card, GC extends GameContext<C, GC>> extends GameState<C, GC> {

    protected BasePlayState(String id) {
        super(id);
    }

    @Override
    public final ActionResult doAction(GC gameContext, EventBroker eventBroker) {
        checkState(gameContext);

        C playedCard = gameContext.getLastPlayedCard();
        CardList<C> playerCards = gameContext.getCurrentPlayer().getCards();

        List<PlayerAction> playerActions = new ArrayList<>();

        for (C card : playerCards) {
            // Every card in hand gets an action. A card that cannot be played gets a null target
            // rather than being left out.
            playerActions.add(new CardAction(card,
                    canPlayCard(card, playedCard, gameContext) ? PlayerAction.Target.PLAYED_CARDS : null));
        }

        if (canDrawFromStack(gameContext)) {
            // The draw action carries the drawing stack's top card, with the hand as its target.
            playerActions.add(new CardAction(gameContext.getDrawingStack().getTopCard(), PlayerAction.Target.PLAYER_HAND));
        }

        // Runs after the card and draw actions are listed, so any extra actions come last.
        addPlayerActions(gameContext, playerActions);

        return ActionResult.paused(new PlayEvent(playerActions));
    }

    protected void checkState(GC gameContext) {

    }

    protected boolean canDrawFromStack(GC gameContext) {
        return true;
    }

    protected abstract boolean canPlayCard(C card, C playedCard, GC gameContext);

    protected void addPlayerActions(GC gameContext, List<PlayerAction> playerActions) {

    }

}
