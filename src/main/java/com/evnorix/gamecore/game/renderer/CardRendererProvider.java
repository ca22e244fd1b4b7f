/*
 * Builds one CardRenderer per card returned by getCards when constructed. Each renderer gets a
 * front sprite cut from the sprite sheet under the name getSpriteName gives and a back sprite from
 * "back.png", both added to the sheet. Renderers are then looked up by card.
 */
package com.evnorix.gamecore.game.renderer;

import android.util.Log;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;

public abstract class CardRendererProvider<S, R, C extends Card<S, R, C>, GC extends GameContext<C, GC>> {
    private static final String TAG = "CardRendererProvider";


    private Map<C, CardRenderer<C, GC>> rendererMap = new HashMap<C, CardRenderer<C, GC>>();

    public CardRendererProvider(CCSpriteSheet spriteSheet, LPTextureParser textureParser) {
        // getCards and getSpriteName run inside this constructor, before a subclass's own field
        // initialisers, so they must not depend on subclass instance fields.
        for (C card : getCards()) {
            String spriteName = getSpriteName(card.getSuit(), card.getRank());
            Log.d(TAG, "creating sprite " + spriteName);
            final CCSprite spriteFront = CCSprite.sprite(spriteSheet, textureParser.rectForImage(spriteName));
            spriteSheet.addChild(spriteFront);
            final CCSprite spriteBack = CCSprite.sprite(spriteSheet, textureParser.rectForImage("back.png"));
            spriteSheet.addChild(spriteBack);
            final CardRenderer<C, GC> cardRenderer = new CardRenderer<C, GC>(spriteFront, spriteBack);
            rendererMap.put(card, cardRenderer);
        }
    }

    public CardRenderer<C, GC> getRenderer(C card) {
        // HashMap lookup by the card's equals and hashCode; a card not built here returns null.
        return rendererMap.get(card);
    }

    public Collection<CardRenderer<C, GC>> getAllRenderers() {
        return rendererMap.values();
    }

    protected abstract CardList<C> getCards();

    protected abstract String getSpriteName(S suit, R rank);
}
