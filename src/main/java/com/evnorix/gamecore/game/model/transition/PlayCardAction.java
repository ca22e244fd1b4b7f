/*
 * Plays a card from the current player's hand. The card comes from the last CardAction and must be
 * among the moves the pending action result allowed onto the played pile. It is moved there, and
 * the turn then passes or stays according to the constructor flag, which the event also announces.
 */
package com.evnorix.gamecore.game.model.transition;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public class PlayCardAction<C extends Card, GC extends GameContext<C, GC>> extends BaseTransitionAction<C, GC> {
    private static final long serialVersionUID = -5955829445645276361L;

    protected boolean nextPlayer;

    public PlayCardAction(boolean nextPlayer) {
        this.nextPlayer = nextPlayer;
    }

    @Override
    public void run(GC gameContext, EventBroker eventBroker) {
        final C playedCard = getPlayedCard(gameContext);
        checkPlayedCard(gameContext, playedCard);
        playCard(gameContext, playedCard);
        // Sent after playCard, so listeners observe the moved card and the updated current player.
        eventBroker.sendEvent(nextPlayer ? Event.TURN_END_NEXT_PLAYER : Event.TURN_END_SAME_PLAYER);
    }

    protected void checkPlayedCard(GC gameContext, C playedCard) {
        // Relies on CardAction equality: a fresh action with the same card and the PLAYED_CARDS
        // target must match one in the pending result.
        if (!gameContext.getPendingActionResult().containsPlayerAction(new CardAction<C>(playedCard, PlayerAction.Target.PLAYED_CARDS))) {
            throw new IllegalStateException("card " + playedCard + " can't be played");
        }
    }

    protected void playCard(GC gameContext, C playedCard) {
        // The card is moved before nextPlayer; otherwise the following player's hand would be the
        // source.
        gameContext.getCurrentPlayer().getCards().moveCardTo(playedCard, gameContext.getPlayedCards());
        if (nextPlayer) {
            gameContext.nextPlayer();
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{" +
                "nextPlayer=" + nextPlayer +
                '}';
    }
}
