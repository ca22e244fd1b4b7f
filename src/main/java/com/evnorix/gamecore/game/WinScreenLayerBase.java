/*
 * Result overlay for the end of a game. The constructor builds a background sprite, title and
 * subtitle labels, and a hidden rematch label, waiting label and Accept/Decline menu. showWin
 * fills in the win or loss text with a currency amount and shows the layer, while showTotalWin
 * shows the game-over text. flip rotates the two result labels for the opposite screen edge.
 */
package com.evnorix.gamecore.game;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.MainActivity;
import com.evnorix.gamecore.R;
import com.evnorix.gamecore.game.model.event.EventBroker;

import java.util.concurrent.CountDownLatch;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class WinScreenLayerBase extends CCLayer {

    public CCSpriteSheet spriteSheet;


    // win
    protected CCLabel titleLabel;
    protected CCLabel subtitleLabel;

    // rematch
    protected CCLabel rematchLabel;
    protected CCLabel waitingLabel;
    public CountDownLatch rematchLatch;
    protected CCMenu rematchMenu;


    public WinScreenLayerBase(EventBroker anEventBroker, String sheet, LPTextureParser aParser) {


        // The sheet must exist before createBg, since addBgrWithRect adds sprites to it. A
        // subclass override of createBg runs before that subclass's own fields are initialised.
        spriteSheet = CCSpriteSheet.spriteSheet(sheet);
        // bgr
        createBg(aParser);

        addChild(spriteSheet, 1);

        // win and total win
        titleLabel = CCLabel.makeLabel("Vyhral jsi", "markerfeltnormal.ttf", 30.0f);
        titleLabel.setPosition(10, 24);

        // The subtitle gets no position here; flip sets one.
        subtitleLabel = CCLabel.makeLabel("Zisk:", "markerfeltnormal.ttf", 20.0f);

        addChild(titleLabel, 10);
        addChild(subtitleLabel, 11);


        // rematch
        CCMenuItemLabel accept = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Accept), "markerfeltnormal.ttf", 22.0f), this, "acceptRematch");
        accept.setPosition(CGPoint.ccp(-40, 0));
        CCMenuItemLabel decline = CCMenuItemLabel.item(CCLabel.makeLabel(MainActivity.activity.getString(R.string.Decline), "markerfeltnormal.ttf", 22.0f), this, "declineRematch");
        decline.setPosition(CGPoint.ccp(40, 0));

        rematchLabel = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Rematch), "markerfeltnormal.ttf", 25.0f);
        addChild(rematchLabel, 10);
        rematchLabel.setVisible(false);
        waitingLabel = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Waiting), CGSize.make(240, 140), CCLabel.TextAlignment.CENTER, "markerfeltnormal.ttf", 25.0f);
        addChild(waitingLabel, 10);
        waitingLabel.setVisible(false);

        // The menu holds both items at x -40 and 40 around its origin.
        rematchMenu = CCMenu.menu(accept, decline);
        addChild(rematchMenu, 10);
        rematchMenu.setVisible(false);

    }

    protected void createBg(LPTextureParser aParser) {
        addBgrWithRect(aParser.rectForImage("tacek.png"), CGPoint.ccp(-8, -16));
    }

    protected void addBgrWithRect(CGRect rect, CGPoint point) {
        CCSprite spr = CCSprite.sprite(spriteSheet, rect);
        spr.setPosition(point);
        spr.setScale(0.9f);
        spriteSheet.addChild(spr, 0);
    }

    public void showWin(boolean didWin, int winAmount, GameType gameType){
        waitingLabel.setVisible(false);
        titleLabel.setVisible(true);
        subtitleLabel.setVisible(true);
        if (didWin) {
            titleLabel.setString(MainActivity.activity.getString(R.string.YouWin));
            // winAmount is shown as passed in both branches; only the prefix string differs
            // between a win and a loss.
            subtitleLabel.setString(MainActivity.activity.getString(R.string.Earned) + " " + MainActivity.activity.getString(R.string.currency, winAmount));
        } else {
            titleLabel.setString(MainActivity.activity.getString(R.string.YouLose));
            subtitleLabel.setString(MainActivity.activity.getString(R.string.Loss) + " " + MainActivity.activity.getString(R.string.currency, winAmount));
        }
        setVisible(true);

    }

    /**
     * With bottom true, labels return to the constructor layout. With false, their y signs are
     * swapped and both are rotated 180 degrees. The rematch and waiting labels are not moved.
     */
    public void flip(boolean bottom) {
        if (bottom) {
            titleLabel.setPosition(10, 24);
            subtitleLabel.setPosition(10, -20);
            titleLabel.setRotation(0);
            subtitleLabel.setRotation(0);
        } else {
            titleLabel.setPosition(10, -24);
            subtitleLabel.setPosition(10, 20);
            titleLabel.setRotation(180);
            subtitleLabel.setRotation(180);
        }

    }

    /**
     * Unlike showWin, this sets only the two texts and shows the layer, leaving the visibility of
     * the waiting and result labels as it was.
     */
    public void showTotalWin() {
        titleLabel.setString(MainActivity.activity.getString(R.string.YouWin));
        subtitleLabel.setString(MainActivity.activity.getString(R.string.GameIsOver));
        setVisible(true);
    }
}
