/*
 * Turns each German suit and rank into a sprite image name and supplies a new GermanDeck as the
 * card list, filling the two hooks that CardRendererProvider declares.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.GermanDeck;

import org.cocos2d.nodes.CCSpriteSheet;

public class GermanCardRendererProvider<GC extends GameContext<GermanCard, GC>> extends CardRendererProvider<GermanCard.Suit, GermanCard.Rank, GermanCard, GC> {

    public GermanCardRendererProvider(CCSpriteSheet spriteSheet, LPTextureParser parser) {
        super(spriteSheet, parser);
    }

    /**
     * Each suit gives one letter. The four named ranks then add a fixed word, and any other rank
     * adds its enum name minus the first character, so ACORN with KING yields akral.png and a rank
     * named V7 would add 7. A suit outside the four cases throws IllegalStateException.
     */
    @Override
    protected String getSpriteName(GermanCard.Suit suit, GermanCard.Rank rank) {
        String result;
        switch(suit) {
            case ACORN:
                result = "a";
                break;
            case BELL:
                result = "k";
                break;
            case HEART:
                result = "c";
                break;
            case LEAVE:
                result = "z";
                break;
            default:
                throw new IllegalStateException("unsupported suit " + suit);
        }
        switch(rank) {
            case OVER_KNAVE:
                result += "svrsek";
                break;
            case UNDER_KNAVE:
                result += "spodek";
                break;
            case ACE:
                result += "eso";
                break;
            case KING:
                result += "kral";
                break;
            default:
                result += rank.name().substring(1);
                break;
        }
        result += ".png";

        return result;
    }

    @Override
    protected CardList<GermanCard> getCards() {
        return new GermanDeck();
    }
}
