/*
 * Draws one card with two sprites, a front and a back, of which only the current one is visible.
 * Setters only record the target transform. render snaps the hidden sprite to that target and
 * moves the visible sprite there, animated over the given duration or instantly, and reports
 * completion to an ActionFinishCallback exactly once. Flipping copies the current sprite's
 * on-screen transform to the other sprite, so the swap does not jump.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CardRenderer<C extends Card, GC extends GameContext<C, GC>> implements Renderer<C, GC> {
    private static final String TAG = "CardRenderer";

    /**
     * Pixels trimmed from each horizontal side of the hit area in contains.
     */
    private static final int NOT_SELECTABLE_MARGIN = 10;

    private CCSprite spriteFront;
    private CCSprite spriteBack;

    /**
     * The currently shown sprite, always spriteFront or spriteBack.
     */
    private CCSprite sprite;

    private float angle;
    private float scale;
    private int zIndex;
    private CGPoint position;

    public CardRenderer(CCSprite spriteFront, CCSprite spriteBack) {
        this.spriteFront = spriteFront;
        this.spriteBack = spriteBack;
        // Each sprite gets its own tag from the shared provider.
        spriteFront.setTag(RendererTagProvider.getInstance().getNextTag());
        spriteBack.setTag(RendererTagProvider.getInstance().getNextTag());

        // Starting pose is an upside-down back face at (-20, -180), from which the first animated
        // render moves the card; scale keeps the field default of 0 until setScale is called.
        position = CGPoint.ccp(-20, -180);
        angle = 180;

        spriteBack.setPosition(position);
        spriteBack.setRotation(angle);

        spriteBack.setVisible(true);
        spriteFront.setVisible(false);
        sprite = spriteBack;
    }

    public CardRenderer<C, GC> flipToFront() {
        // Taken from the sprite's actual state rather than the target fields, so the face swap
        // happens where the card currently is on screen.
        spriteFront.setPosition(sprite.getPosition());
        spriteFront.setRotation(sprite.getRotation());
        spriteFront.setScale(sprite.getScale());

        sprite = spriteFront;

        spriteFront.setVisible(true);
        spriteBack.setVisible(false);

        return this;
    }

    public CardRenderer<C, GC> flipToBack() {
        spriteBack.setPosition(sprite.getPosition());
        spriteBack.setRotation(sprite.getRotation());
        spriteBack.setScale(sprite.getScale());

        sprite = spriteBack;

        spriteBack.setVisible(true);
        spriteFront.setVisible(false);

        return this;
    }

    @Override
    public CardRenderer<C, GC> setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public CardRenderer<C, GC> setPosition(CGPoint position) {
        this.position = position;
        return this;
    }

    @Override
    public void render(GC gameContext) {
        render(gameContext, 0, null);
    }

    @Override
    public void render(GC gameContext, float animationDuration, ActionFinishCallback animationFinishCallback) {
        final CCSprite otherSprite;
        if (sprite == spriteBack) {
            otherSprite = spriteFront;
        } else {
            otherSprite = spriteBack;
        }

        // The hidden sprite is parked at the target, so a later flip shows it in the final place.
        otherSprite.setVisible(false);
        otherSprite.setPosition(position);
        otherSprite.setRotation(angle);
        otherSprite.setScale(scale);

        sprite.setVisible(true);
        // Reorders only when needed; this requires the sprite to have a parent, such as the sheet
        // CardRendererProvider adds it to.
        if (sprite.getZOrder() != zIndex) {
            sprite.getParent().reorderChild(sprite, zIndex);
        }
        boolean runAnimation = true;
        // Already at the target means no animation, and the callback is then invoked directly
        // below instead of after an action.
        if (CGPoint.equalToPoint(sprite.getPosition(), position) &&
                sprite.getRotation() == angle &&
                sprite.getScale() == scale) {
            runAnimation = false;
        }

        if (runAnimation && animationDuration > 0) {
            // Move, scale and rotate run in parallel with equal durations, so appending the finish
            // call to the rotation alone fires it when all three are done.
            final CCFiniteTimeAction moveAction = CCMoveTo.action(animationDuration, position);
            final CCFiniteTimeAction zoomAction = CCScaleTo.action(animationDuration, scale);
            CCFiniteTimeAction rotateAction = CCRotateTo.action(animationDuration, angle);

            sprite.runAction(moveAction);
            sprite.runAction(zoomAction);

            // if we have finish action then add to rotate action after execution
            if (animationFinishCallback != null) {
                rotateAction = CCSequence.actions(rotateAction, animationFinishCallback.getCCFinishAction());
            }
            sprite.runAction(rotateAction);
        } else {
            sprite.setPosition(position);
            sprite.setRotation(angle);
            sprite.setScale(scale);
            if (animationFinishCallback != null) {
                animationFinishCallback.onActionFinish();
            }
        }
    }

    public CardRenderer<C, GC> setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public CardRenderer<C, GC> setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Changes the stored target point in place, so the point passed to setPosition is modified
     * too.
     */
    public CardRenderer<C, GC> moveBy(float dX, float dY) {
        position.x += dX;
        position.y += dY;
        return this;
    }

    public void runAction(CCAction action) {
        sprite.runAction(action);
    }

    @Override
    public String toString() {
        return "CardRenderer{" +
                "flipped=" + (sprite == spriteBack) +
                ", zIndex=" + sprite.getZOrder() +
                '}';
    }

    public boolean contains(CGPoint point, int hMargin, int vMargin) {
        final CGPoint position = sprite.getPosition();
        final CGRect textureRect = sprite.getTextureRect();
        // E.g. a 100x150 texture centred at (200, 300) with hMargin 0 and vMargin 5 gives x
        // 160..240 and y 220..380; the box follows the sprite's current, possibly mid-animation,
        // position.
        final CGRect boundingBox = CGRect.make(position.x - textureRect.size.width / 2 + NOT_SELECTABLE_MARGIN - hMargin,
                position.y - textureRect.size.height / 2 - vMargin,
                textureRect.size.width - NOT_SELECTABLE_MARGIN * 2 + hMargin * 2,
                textureRect.size.height + vMargin * 2);
        return boundingBox.contains(point.x, point.y);
    }
}
