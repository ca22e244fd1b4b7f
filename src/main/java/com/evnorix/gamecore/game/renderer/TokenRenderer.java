/*
 * Shows at most one sprite out of a set of enum tokens, chosen from the game context by getToken.
 * It slides that sprite from the previously shown token's spot to an offset from the renderer
 * position. Subclasses create the sprites in registerTokens through registerToken, and the
 * constructor runs that while it holds the sprite sheet and parser. render toggles visibility, z
 * order, rotation and movement, and contains hit-tests whichever sprite is current.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.GameContext;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public abstract class TokenRenderer<T extends Enum<T>, C extends Card<?, ?, C>, GC extends GameContext<C, GC>> implements Renderer<C, GC> {

    private CCSpriteSheet spriteSheet;
    private LPTextureParser parser;

    /**
     * The token chosen by the last render, which may be null; its sprite supplies the start point
     * of the next move.
     */
    private T currentToken;
    private Map<T, CCSprite> spritesMap = new HashMap<T, CCSprite>();

    private CGPoint position;
    private int zIndex = 20;
    private boolean visible = true;

    /**
     * registerTokens runs inside this constructor, before subclass field initializers run.
     * registerToken works only then, because spriteSheet and parser are nulled afterwards. Sprites
     * are added at the default z index of 20.
     */
    public TokenRenderer(CCSpriteSheet spriteSheet, LPTextureParser parser) {
        this.spriteSheet = spriteSheet;
        this.parser = parser;
        registerTokens();
        this.spriteSheet = null;
        this.parser = null;
    }

    @Override
    public TokenRenderer<T, C, GC> setPosition(CGPoint position) {
        this.position = position;
        return this;
    }

    @Override
    public TokenRenderer<T, C, GC> setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TokenRenderer<T, C, GC> setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Creates the sprite hidden, lets setupTokenSprite adjust it, adds it to the sheet and gives
     * it a unique tag. If a token is registered twice, the map keeps only the newer sprite.
     */
    protected void registerToken(T token, String spriteName) {
        CCSprite tokenSprite = CCSprite.sprite(spriteSheet, parser.rectForImage(spriteName));
        setupTokenSprite(token, tokenSprite);
        tokenSprite.setVisible(false);

        spriteSheet.addChild(tokenSprite, zIndex);
        spritesMap.put(token, tokenSprite);

        tokenSprite.setTag(RendererTagProvider.getInstance().getNextTag());
    }

    /**
     * The default anchor sits at 0.6 of the sprite size; subclasses may override this, and it runs
     * before the sprite joins the sheet.
     */
    protected void setupTokenSprite(T token, CCSprite tokenSprite) {
        tokenSprite.setAnchorPoint(0.6f, 0.6f);
    }

    /**
     * A null token or a hidden renderer hides every sprite and fires the callback at once.
     * Otherwise the previous sprite, if visible, is hidden and its position becomes the start
     * point, so a re-rendered token moves from where it stood. Every token that getToken returns
     * must be registered, or the map lookup yields null.
     */
    @Override
    public void render(GC gameContext, float animationDuration, ActionFinishCallback animationFinishCallback) {
        T newToken = getToken(gameContext);
        if (newToken == null || !visible) {
            for (CCSprite sprite : spritesMap.values()) {
                sprite.setVisible(false);
            }
            currentToken = newToken;
            if (animationFinishCallback != null) {
                animationFinishCallback.onActionFinish();
            }
        } else {
            CGPoint fromPosition = null;
            if (currentToken != null) {
                CCSprite sprite = spritesMap.get(currentToken);
                if (sprite.getVisible()) {
                    fromPosition = sprite.getPosition();
                    sprite.setVisible(false);
                }
            }
            currentToken = newToken;
            CCSprite sprite = spritesMap.get(currentToken);
            sprite.setVisible(true);
            sprite.stopAction(sprite.getTag());
            if (sprite.getZOrder() != zIndex) {
                sprite.getParent().reorderChild(sprite, zIndex);
            }
            float rotation;
            if (gameContext.getGameType() == GameType.HOTSEAT && gameContext.getCurrentPlayerIndex() > 0) {
                rotation = 180;
            } else {
                rotation = 0;
            }
            CGPoint newPosition = CGPoint.ccp(position.x, position.y + getOffsetY(gameContext));
            sprite.setRotation(rotation);
            // With no visible predecessor or a non-positive duration, the sprite is placed
            // directly and the callback runs synchronously. Otherwise the finish action is chained
            // after the move, so it fires on arrival.
            if (fromPosition == null || animationDuration <= 0) {
                sprite.setPosition(newPosition);
                if (animationFinishCallback != null) {
                    animationFinishCallback.onActionFinish();
                }
            } else {
                sprite.setPosition(fromPosition);
                CCFiniteTimeAction moveAction = CCMoveTo.action(animationDuration, newPosition);
                if (animationFinishCallback == null) {
                    sprite.runAction(moveAction);
                } else {
                    sprite.runAction(CCSequence.actions(moveAction, animationFinishCallback.getCCFinishAction()));
                }
            }
        }
    }

    /**
     * E.g. in hot-seat, player 0 gives -40 and any other player gives +40; other game types give
     * -30 or +30.
     */
    protected float getOffsetY(GC gameContext) {
        int baseOffset = gameContext.getGameType() == GameType.HOTSEAT ? 40 : 30;
        return gameContext.getCurrentPlayerIndex() == 0 ? -baseOffset : baseOffset;
    }

    @Override
    public void render(GC gameContext) {
        render(gameContext, 0.0f, null);
    }

    /**
     * Hit test against the texture rect placed on the sprite position by its anchor point, grown
     * by each margin on both sides. This assumes the sprite is not scaled.
     */
    public boolean contains(CGPoint point, int hMargin, int vMargin) {
        // Only the current token's sprite counts, and only while it is visible. E.g. a 40x20
        // texture at (100,100) with anchor 0.6 and margins of 5 spans x 71 to 121 and y 83 to 113.
        if (currentToken != null) {
            CCSprite sprite = spritesMap.get(currentToken);
            if (sprite.getVisible()) {
                CGPoint pos = sprite.getPosition();
                CGPoint anchor = sprite.getAnchorPoint();
                CGRect boundingBox = sprite.getTextureRect();
                boundingBox = CGRect.make(pos.x - boundingBox.size.width * anchor.x - hMargin, pos.y - boundingBox.size.height * anchor.y - vMargin,
                        boundingBox.size.width + hMargin * 2, boundingBox.size.height + vMargin * 2);
                return boundingBox.contains(point.x, point.y);
            }
        }
        return false;
    }

    protected abstract T getToken(GC gameContext);

    protected abstract void registerTokens();
}
