/*
 * German-suit version of the suit picker. It draws the tray background and four suit icons from
 * one texture sheet, then maps a tapped icon index back to a suit.
 */
package com.evnorix.gamecore.game;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.EventBroker;

import org.cocos2d.types.CGPoint;

public class ColorLayer extends ColorLayerBase<GermanCard.Suit, GermanCard> {

    public ColorLayer(EventBroker eventBroker, String sheet, LPTextureParser aParser) {
        super(eventBroker, sheet);
        addBgrWithRect(aParser.rectForImage("tacek.png"), CGPoint.ccp(-8, -16));
        // The order in which icons are added fixes their indices (0 to 3). iconToSuit's cases and
        // the base class's flip positions both depend on that order.
        addIconWithRect(aParser.rectForImage("hearts.png"), CGPoint.ccp(-40, 9));
        addIconWithRect(aParser.rectForImage("green.png"), CGPoint.ccp(40, 9));
        addIconWithRect(aParser.rectForImage("kule.png"), CGPoint.ccp(-40, -51));
        addIconWithRect(aParser.rectForImage("zaludy.png"), CGPoint.ccp(40, -51));
    }

    @Override
    protected GermanCard.Suit iconToSuit(int iconIndex) {
        GermanCard.Suit suit = null;
        // make suit choice
        switch (iconIndex) {
            case 0:
                suit = GermanCard.Suit.HEART;
                break;
            case 1:
                suit = GermanCard.Suit.LEAVE;
                break;
            case 2:
                suit = GermanCard.Suit.BELL;
                break;
            case 3:
                suit = GermanCard.Suit.ACORN;
                break;
        }
        return suit;
    }

}
