/*
 * Lays out the context's played cards through BaseCardListRenderer, always face up, and hit-tests
 * them through the renderers the shared provider returns for each card.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;

import org.cocos2d.types.CGPoint;

public class PlayedCardsRenderer<C extends Card<?,?,C>, GC extends GameContext<C,GC>> extends BaseCardListRenderer<C, GC, PlayedCardsRenderer<C, GC>> {

    public PlayedCardsRenderer(CardRendererProvider<?, ?, C, GC> cardRendererProvider) {
        super(cardRendererProvider);

    }

    /**
     * Applies the base decoration first and then forces the front side, whatever the base set.
     */
    @Override
    protected CardRenderer<C, GC> decorateCardRenderer(CardRenderer<C, GC> renderer) {
        return super.decorateCardRenderer(renderer).flipToFront();
    }

    @Override
    protected CardList<C> getCardList(GC gameContext) {
        return gameContext.getPlayedCards();
    }

    /**
     * Returns true as soon as any played card's renderer contains the point within the margins,
     * and false for an empty pile.
     */
    public boolean contains(GC gameContext, CGPoint point, int hMargin, int vMargin) {
        for(C card : gameContext.getPlayedCards()) {
            if (cardRendererProvider.getRenderer(card).contains(point, hMargin, vMargin)) {
                return true;
            }
        }
        return false;
    }
}
