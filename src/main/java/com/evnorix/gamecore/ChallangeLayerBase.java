/*
 * Builds a small challenge dialog near the layer's origin: a sprite sheet for background pieces, a
 * title, a name line, a challenge message and an Accept/Decline menu. Background sprites are added
 * to the sheet through addBgrWithRect.
 */
package com.evnorix.gamecore;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class ChallangeLayerBase extends CCLayer {
	public CCSpriteSheet spriteSheet;
    public CCMenu challengeMenu;
    protected CCLabel titleLabel;
    protected CCLabel nameLabel;
    protected CCLabel challengeLabel;
    public MenuScene scene;

    public ChallangeLayerBase(String sprsheet) {
        init(sprsheet);
    }

    /**
     * The sprite sheet sits at z 1 and every label and the menu sit at z 10, so backgrounds added
     * to the sheet stay underneath the text.
     */
    public void init(String sprsheet) {
        spriteSheet = CCSpriteSheet.spriteSheet(sprsheet);
        addChild(spriteSheet,1);

        titleLabel = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Challenge), "markerfeltnormal.ttf", 30);
        titleLabel.setPosition(10, 55);
        addChild(titleLabel,10);


        // The name label starts as a single space in a 220 by 140 centered box, and the challenge
        // text uses the same box.
        nameLabel = CCLabel.makeLabel(" ", CGSize.make(220, 140), CCLabel.TextAlignment.CENTER , "markerfeltnormal.ttf", 18);
        nameLabel.setPosition(10, 20);
        addChild(nameLabel,10);

        challengeLabel = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Opp_Challenge), CGSize.make(220, 140), CCLabel.TextAlignment.CENTER , "markerfeltnormal.ttf", 18);
        challengeLabel.setPosition(10, -10);
        addChild(challengeLabel,10);



        // Tapping a menu item calls the method named by the selector string, "accept" or
        // "decline", on this layer.
        CCMenuItemLabel accept = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Accept),"markerfeltnormal.ttf" , 22), this, "accept");
        accept.setPosition(CGPoint.ccp(-40, 0));

        CCMenuItemLabel decline = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Decline),"markerfeltnormal.ttf" , 22), this, "decline");
        decline.setPosition(CGPoint.ccp(40, 0));

        challengeMenu = CCMenu.menu(accept, decline);
        challengeMenu.setPosition(10, -60);


        addChild(challengeMenu,10);
    }

    public void addBgrWithRect(CGRect iconRect,CGPoint pos)
    {
        // The sprite is cut from iconRect of the sheet's texture, scaled to 0.9 and added at z 0
        // inside the sheet.
        CCSprite spr = CCSprite.sprite(spriteSheet, iconRect);
        spr.setPosition(pos);
        spr.setScale(0.9f);
        spriteSheet.addChild(spr,0);
    }

}
