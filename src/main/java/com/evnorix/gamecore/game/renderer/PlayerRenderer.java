/*
 * Lays out one player's hand in rows of up to ten, centred on the renderer position, face up or
 * face down according to the flipped flag. The player is picked by index from the context's player
 * list. generateNewCardAttributes computes the layout, and modifyCardAttributes reuses it for
 * positions only. Hit tests go card by card through the shared provider's renderers, last card
 * first.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.Player;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PlayerRenderer<C extends Card<?, ?, C>, GC extends GameContext<C, GC>> extends BaseCardListRenderer<C, GC, PlayerRenderer<C, GC>> {

    /**
     * When true, hand cards are drawn back side up; it is set through the chainable setFlipped.
     */
    private boolean flipped;

    /**
     * A fixed box centred on position that counts as a hit in contains even when the hand is
     * empty.
     */
    private static final CGSize DEFAULT_SIZE = CGSize.make(150, 135);
    private static final int CARDS_PER_ROW = 10;

    private final int playerIndex;

    public PlayerRenderer(int playerIndex, CardRendererProvider<?, ?, C, GC> cardRendererProvider) {
        super(cardRendererProvider);
        this.playerIndex = playerIndex;
    }

    public PlayerRenderer<C, GC> setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    /**
     * Spacing is 50 minus twice the row's card count, and each row is centred on position.x. E.g.
     * 13 cards at index 11: row 1 holds 3 cards and spacing is 44, so x = position.x + 44 - 66.
     * For a player above index 0, y = position.y - 20 + 30 - 10; player 0 gets position.y - 30 +
     * 10. Rows therefore grow upward for other players and downward for player 0.
     */
    @Override
    protected Attributes generateNewCardAttributes(int cardIndex, int cardsCount, C card) {
        int currentRow = cardIndex / CARDS_PER_ROW;
        int rest = cardsCount - (currentRow * CARDS_PER_ROW);
        int cardsInCurrentRow;
        if ( (rest / CARDS_PER_ROW) >= 1) {
            cardsInCurrentRow = CARDS_PER_ROW;
        } else {
            cardsInCurrentRow = rest % CARDS_PER_ROW;
        }
        CGPoint newPos;
        if (playerIndex > 0) {
            newPos = CGPoint.ccp(
                    (int) (position.x + (50 - cardsInCurrentRow * 2) * (cardIndex % CARDS_PER_ROW) - ((50 - cardsInCurrentRow * 2) * cardsInCurrentRow / 2)),
                    (int) (position.y - 20.0f + (cardIndex / CARDS_PER_ROW) * 30 - (cardsCount / (CARDS_PER_ROW + 1)) * 10));
        } else {
            newPos = CGPoint.ccp(
                    (int) (position.x + (50 - cardsInCurrentRow * 2) * (cardIndex % CARDS_PER_ROW) - ((50 - cardsInCurrentRow * 2) * cardsInCurrentRow / 2)),
                    (int) (position.y - (cardIndex / CARDS_PER_ROW) * 30 + (cardsCount / (CARDS_PER_ROW + 1)) * 10));
        }
        // The rotation is random on each call.
        return new Attributes(getRandomAngle(), newPos.x, newPos.y, CARD_SCALE);
    }

    /**
     * Copies only x and y from a fresh layout, so the existing random angle and scale stay and a
     * relayout does not spin the cards again.
     */
    @Override
    protected void modifyCardAttributes(int cardIndex, int cardsCount, C card, Attributes attributes) {
        Attributes newCardAttributes = generateNewCardAttributes(cardIndex, cardsCount, card);
        attributes.setX(newCardAttributes.getX());
        attributes.setY(newCardAttributes.getY());
    }

    /**
     * The face shown depends on the flipped flag alone.
     */
    @Override
    protected CardRenderer<C, GC> decorateCardRenderer(CardRenderer<C, GC> renderer) {
        if (flipped) {
            return renderer.flipToBack();
        } else {
            return renderer.flipToFront();
        }
    }

    @Override
    protected CardList<C> getCardList(GC gameContext) {
        return getPlayer(gameContext).getCards();
    }

    protected Player<C, GC> getPlayer(GC gameContext) {
        return gameContext.getPlayers().get(playerIndex);
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Searches from the end of the hand, so where cards overlap the later one wins; returns null
     * when no card is hit.
     */
    @Override
    public C getCardAt(GC gameContext, CGPoint point, int hMargin, int vMargin) {
        Player<C, GC> player = getPlayer(gameContext);
        for(int i = player.getCards().size() - 1; i >= 0; i-- ) {
            C card = player.getCards().get(i);
            if(cardRendererProvider.getRenderer(card).contains(point, hMargin, vMargin)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Margins widen only the card hits, not the fixed box.
     */
    public boolean contains(GC gameContext, CGPoint point, int hMargin, int vMargin) {
        return CGRect.make(position.x - DEFAULT_SIZE.width / 2, position.y - DEFAULT_SIZE.height / 2, DEFAULT_SIZE.width, DEFAULT_SIZE.height)
                .contains(point.x, point.y) ||
            getCardAt(gameContext, point, hMargin, vMargin) != null;
    }
}
