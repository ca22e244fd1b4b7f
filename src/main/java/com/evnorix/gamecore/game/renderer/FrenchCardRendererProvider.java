/*
 * Turns each French suit and rank into a sprite image name and supplies a new FrenchDeck as the
 * card list, filling the two hooks that CardRendererProvider declares. Construction only hands the
 * sprite sheet and texture parser to that base.
 */
package com.evnorix.gamecore.game.renderer;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.FrenchCard;
import com.evnorix.gamecore.game.model.FrenchDeck;
import com.evnorix.gamecore.game.model.GameContext;

import org.cocos2d.nodes.CCSpriteSheet;

public class FrenchCardRendererProvider<GC extends GameContext<FrenchCard, GC>> extends CardRendererProvider<FrenchCard.Suit, FrenchCard.Rank, FrenchCard, GC> {

    public FrenchCardRendererProvider(CCSpriteSheet spriteSheet, LPTextureParser parser) {
        super(spriteSheet, parser);
    }

    /**
     * The suit gives one letter. A rank name starting with V drops the V, so V7 gives 7; any other
     * name keeps only its first letter upper case, so HEART with a rank named KING yields
     * hKing.png. Any other suit throws IllegalStateException.
     */
    @Override
    protected String getSpriteName(FrenchCard.Suit suit, FrenchCard.Rank rank) {
        String result;
        switch(suit) {
            case CLUB:
                result = "c";
                break;
            case DIAMOND:
                result = "d";
                break;
            case HEART:
                result = "h";
                break;
            case PIKE:
                result = "s";
                break;
            default:
                throw new IllegalStateException("unsupported suit " + suit);
        }
        String rankName = rank.name();
        if (rankName.startsWith("V")) {
            result += rankName.substring(1);
        } else {
            result += rankName.substring(0, 1) + rankName.substring(1).toLowerCase();
        }

        result += ".png";
        return result;
    }

    @Override
    protected CardList<FrenchCard> getCards() {
        return new FrenchDeck();
    }
}
