/*
 * Builds the predicates that test game conditions, each reading only from the context passed to
 * isTrue. Most are new anonymous objects on every call, while always() returns one shared True
 * instance held by the factory. The draw and play tests look at the last player action; the others
 * look at the drawing stack, the played cards and the players' hands.
 */
package com.evnorix.gamecore.game.model.predicate;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;

public class PredicatesFactory<C extends Card, GC extends GameContext<C, GC>> {
    
    /**
     * Shared because True keeps no state, so one instance serves every always() call.
     */
    private Predicate<C, GC> _true = new True<>();

    public Predicate<C, GC> always() {
        return _true;
    }

    public Predicate<C, GC> drawingCard() {
        return new DrawingCard<>();
    }

    public Predicate<C, GC> drawingLastCard() {
        return new DrawingCard<C, GC>() {

            @Override
            public boolean isTrue(GC gameContext) {
                // Besides the DrawingCard test, requires exactly one card left on the drawing
                // stack.
                return gameContext.getDrawingStack().size() == 1 && super.isTrue(gameContext);
            }

            @Override
            public String toString() {
                return "drawing last card";
            }

        };
    }

    public Predicate<C, GC> skippingTurn() {
        return new Predicate<C, GC>() {

            @Override
            public boolean isTrue(GC gameContext) {
                return gameContext.getLastPlayerAction() instanceof TurnSkipAction;
            }
            
            @Override
            public String toString() {
                return "skipping turn";
            }

        };
    }

    public Predicate<C, GC> playingLastCard() {
        return new Predicate<C, GC>() {
    
            @Override
            public boolean isTrue(GC gameContext) {
                PlayerAction playerAction = gameContext.getLastPlayerAction();
                // True when the last action sent a card to the played cards while the current
                // player holds exactly one card. The cast runs only after the instanceof check has
                // passed.
                return playerAction instanceof CardAction
                        && gameContext.getCurrentPlayer().getCards().size() == 1
                        && ((CardAction<C>) playerAction).getTarget() == PlayerAction.Target.PLAYED_CARDS;
            }
            
            @Override
            public String toString() {
                return "played last card";
            }

        };
    }

    public Predicate<C, GC> emptyDrawingStack() {
        return new Predicate<C, GC>() {
            
            @Override
            public boolean isTrue(GC gameContext) {
                return gameContext.getDrawingStack().isEmpty();
            }
            
            @Override
            public String toString() {
                return "empty drawing stack";
            }

        };
    }

    public Predicate<C, GC> cardsAreNotDealt(int count) {
        return new Predicate<C, GC>() {

            @Override
            public boolean isTrue(GC gameContext) {
                // Returns true as soon as any hand holds fewer than count cards. For example,
                // count 6 with hands of 6 and 5 gives true. Once every hand has at least count
                // cards, the result is whether the played cards are still empty.
                for (Player<C, GC> player : gameContext.getPlayers()) {
                    if (player.getCards().size() < count) {
                        return true;
                    }
                }
                return gameContext.getPlayedCards().isEmpty();
            }

        };
    }

    public Predicate<C, GC> hasNextPlayerCard() {
        return new Predicate<C, GC>() {

            @Override
            public boolean isTrue(GC gameContext) {
                // False when there is no next player or that player's hand is empty.
                return gameContext.getNextPlayer() != null
                        && !gameContext.getNextPlayer().getCards().isEmpty();
            }
        };
    }
    
}
