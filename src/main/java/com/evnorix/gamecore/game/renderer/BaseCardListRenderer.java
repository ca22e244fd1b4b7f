/*
 * Lays out each card of one list from the game context through its per-card CardRenderer. A card
 * gets a random angle and offset around the list position when it first appears, kept across
 * renders so it does not jump, and forgotten once it leaves the list. The caller's finish callback
 * is fanned out over the cards and fires once after the last one finishes; subclasses pick the
 * list and may adjust attributes or decorate renderers.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.cocos2d.types.CGPoint;

public abstract class BaseCardListRenderer<C extends Card<?, ?, C>, GC extends GameContext<C, GC>, SELF extends BaseCardListRenderer<C, GC, SELF>> implements Renderer<C, GC> {
    protected static final float CARD_SCALE = 0.9f;
    protected final String TAG = this.getClass().getSimpleName();
    protected CGPoint position;
    protected int zIndex;
    /**
     * Remembered per-card layout; it is also the lock that render and getCardAt share.
     */
    private final Map<C, Attributes> cardAttributesMap = new HashMap<C, Attributes>();
    protected CardRendererProvider<?, ?, C, GC> cardRendererProvider;

    public BaseCardListRenderer(CardRendererProvider<?, ?, C, GC> cardRendererProvider) {
        this.cardRendererProvider = cardRendererProvider;
    }

    /**
     * Unchecked cast; a subclass must name itself as SELF so the setters chain with its own type.
     */
    protected SELF self() {
        return (SELF) this;
    }

    @Override
    public SELF setPosition(CGPoint position) {
        this.position = position;
        return self();
    }

    @Override
    public SELF setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return self();
    }

    @Override
    public void render(GC gameContext) {
        render(gameContext, 0, null);
    }

    @Override
    public final void render(GC gameContext, float animationDuration, ActionFinishCallback animationFinishCallback) {
        synchronized (cardAttributesMap) {
            // sync card attributes with the current card list
            final CardList<C> cardList = getCardList(gameContext);
            // A null or empty list still finishes the callback at once, so whoever waits on it is
            // not left hanging.
            if (cardList == null || cardList.isEmpty()) {
                if (animationFinishCallback != null) {
                    animationFinishCallback.onActionFinish();
                }
                return;
            }

            final int cardsCount = cardList.size();
            // Each card renderer reports exactly once, so e.g. five cards give a counter of five
            // that notifies the caller's callback once, after the fifth.
            ActionFinishCallback finishCallback = animationFinishCallback == null ? null : ActionFinishCallback.nested(cardsCount, animationFinishCallback);
            int idx = 0;
            final Set<C> actualCards = new HashSet<C>();
            for (C card : cardList) {
                actualCards.add(card);
                // Incremented first, so idx runs 1..cardsCount and the last card in list order
                // gets the highest z-index and is drawn on top.
                ++idx;
                final CardRenderer<C, GC> cardRenderer = cardRendererProvider.getRenderer(card);
                if (cardRenderer == null) {
                    throw new IllegalStateException("no render found for " + card);
                }
                Attributes attr = cardAttributesMap.get(card);

                if (attr == null) {
                    // E.g. at position (100, 200) a new card lands within x 90..110 and y
                    // 190..210, rotated -8..8 degrees.
                    attr = generateNewCardAttributes(idx, cardsCount, card);
                    cardAttributesMap.put(card, attr);
                } else {
                    modifyCardAttributes(idx, cardsCount, card, attr);
                }
                decorateCardRenderer(
                        cardRenderer
                                .setScale(attr.getScale())
                                .setAngle(attr.getAngle())
                                .setPosition(attr.getPoint())
                                .setZIndex(zIndex + idx)

                )
                        .render(gameContext, animationDuration, finishCallback);

            }

            // A card that leaves and later returns gets fresh random attributes.
            final Iterator<C> iterator = cardAttributesMap.keySet().iterator();
            while (iterator.hasNext()) {
                C card = iterator.next();
                if (!actualCards.contains(card)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The default keeps existing cards where they are; cardIndex is 1-based, as above.
     */
    protected void modifyCardAttributes(int cardIndex, int cardsCount, C card, Attributes attr) {
    }

    protected Attributes generateNewCardAttributes(int cardIndex, int cardsCount, C card) {
        return new Attributes(getRandomAngle(), position.x + newOffset(), position.y + newOffset(), CARD_SCALE);
    }

    protected float getRandomAngle() {
        return (float) (Math.random() * 16 - 8);
    }

    protected CardRenderer<C, GC> decorateCardRenderer(CardRenderer<C, GC> cardRenderer) {
        return cardRenderer;
    }

    protected float newOffset() {
        return (float) (Math.random() * 20 - 10);
    }

    /**
     * Only the top card is hit-tested, so a touch on a lower card returns null; the margins widen
     * the area as in CardRenderer.contains.
     */
    public C getCardAt(GC gameContext, CGPoint point, int hMargin, int vMargin) {
        synchronized (cardAttributesMap) {
            // find card that was clicked by testing only top card
            C clickedCard = null;
            C topCard = getCardList(gameContext).getTopCard();
            CardRenderer<C, GC> cardRenderer = cardRendererProvider.getRenderer(topCard);
            if (cardRenderer != null && cardRenderer.contains(point, hMargin, vMargin)) {
                clickedCard = topCard;
            }
            return clickedCard;
        }
    }

    protected abstract CardList<C> getCardList(GC gameContext);

    /**
     * Angle and scale are fixed once made; only x and y have setters, for subclasses that move
     * cards.
     */
    protected static class Attributes implements Serializable {
        private static final long serialVersionUID = 7219891205674055606L;

        private float angle;
        private float x;
        private float y;
        private float scale;

        public Attributes(float angle, float x, float y, float scale) {
            this.angle = angle;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getAngle() {
            return angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        /**
         * Returns a new point on each call, so CardRenderer.moveBy, which edits its point in
         * place, cannot alter the stored layout.
         */
        public CGPoint getPoint() {
            return CGPoint.ccp(x, y);
        }
    }

}
