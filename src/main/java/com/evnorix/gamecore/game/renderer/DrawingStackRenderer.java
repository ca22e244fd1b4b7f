/*
 * Renders the drawing stack face down and plays a shuffle animation in which every card slides
 * left and back, staggered by its position in the stack.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.util.ThreadUtil;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;

public class DrawingStackRenderer<C extends Card<?, ?, C>, GC extends GameContext<C, GC>> extends BaseCardListRenderer<C, GC, DrawingStackRenderer<C, GC>> {

    public DrawingStackRenderer(CardRendererProvider<?, ?, C, GC> cardRendererProvider) {
        super(cardRendererProvider);
    }

    @Override
    protected CardRenderer<C, GC> decorateCardRenderer(CardRenderer<C, GC> cardRenderer) {
        // Every stack card is flipped to its back before rendering.
        return super.decorateCardRenderer(cardRenderer).flipToBack();
    }

    @Override
    protected CardList<C> getCardList(GC gameContext) {
        return gameContext.getDrawingStack();
    }

    public void shuffle(GC gameContext, ActionFinishCallback finishCallback) {
        ThreadUtil.assertGlThread();

        final int maxOffset = 150;
        // render it first before rendering animation
        render(gameContext, 0, null);
        if (gameContext.getDrawingStack().isEmpty()) {
            // With an empty stack nothing animates, so the callback is finished directly;
            // finishCallback must not be null on either path.
            finishCallback.onActionFinish();
        } else {
            final int lastIndex = gameContext.getDrawingStack().size() - 1;
            for (int i = 0; i <= lastIndex; ++i) {
                final CardRenderer<C, GC> cardRenderer = cardRendererProvider.getRenderer(gameContext.getDrawingStack().get(i));
                // moving left takes 0.1F plus 0.05F for each card, so the cards move in a staggered way
                final CCFiniteTimeAction moveLeftAction = CCMoveBy.action(0.1F + 0.05F * i, CGPoint.ccp(-maxOffset, 0));
                final CCFiniteTimeAction moveRightAction = CCMoveBy.action(0.1F, CGPoint.ccp(maxOffset, 0));
                // The last card has the longest slide, so its sequence ends last and carries the
                // finish call; e.g. with 10 cards, index 9 slides 0.55 s left then 0.1 s right,
                // finishing at 0.65 s.
                if (i == lastIndex) {
                    final CCAction sequence = CCSequence.actions(moveLeftAction, moveRightAction,
                            finishCallback.getCCFinishAction());
                    cardRenderer.runAction(sequence);
                } else {
                    final CCAction sequence = CCSequence.actions(moveLeftAction, moveRightAction);
                    cardRenderer.runAction(sequence);
                }
            }
        }
    }
}
