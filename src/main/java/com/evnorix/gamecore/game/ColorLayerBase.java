/*
 * Base layer for choosing a suit by tapping an icon on a tray. Subclasses add the background,
 * which also creates the prompt label, and then four icons. Touch handlers convert screen taps
 * into layer space and enlarge the icon under the finger while it moves. On release they post a
 * SuitChosenAction through the event broker and hide the layer. The mapping from icon to suit is
 * left to iconToSuit.
 */
package com.evnorix.gamecore.game;

import android.view.MotionEvent;

import com.evnorix.gamecore.MainActivity;
import com.evnorix.gamecore.PreferencesLayer;
import com.evnorix.gamecore.R;
import com.evnorix.gamecore.SceneManager;
import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.SuitChosenAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public abstract class ColorLayerBase<S extends Serializable, C extends Card<S,?,C>> extends CCLayer {

    public CCSprite background;
    private final EventBroker eventBroker;
    public List<CCSprite> icons;
    public CCSpriteSheet spriteSheet;
    CCLabel lbl;

    public ColorLayerBase(EventBroker eventBroker, String sheet) {
        this.eventBroker = eventBroker;
        this.icons = new ArrayList<CCSprite>();
        // Registered as a targeted delegate with priority 0 and swallowing on, so touches this
        // layer claims are not handed to other delegates.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);

        spriteSheet = CCSpriteSheet.spriteSheet(sheet);
        addChild(spriteSheet, 1);

    }

    public void addIconWithRect(CGRect rect, CGPoint point) {
        CCSprite spr = CCSprite.sprite(spriteSheet, rect);
        spr.setPosition(point);
        // Z order 50 keeps the icons above the background sprite, which is added to the same sheet
        // at 0.
        spriteSheet.addChild(spr, 50);
        icons.add(spr);
    }

    public void addBgrWithRect(CGRect rect, CGPoint point) {
        CCSprite spr = CCSprite.sprite(spriteSheet, rect);
        spr.setPosition(point);
        spr.setScale(0.9f);
        spriteSheet.addChild(spr, 0);

        // lbl is only created here, so flip needs addBgrWithRect to have run first.
        lbl = CCLabel.makeLabel(MainActivity.activity.getString(R.string.ChooseColor), "markerfeltnormal.ttf", 20.0f);
        lbl.setPosition(10, 64);
        addChild(lbl, 80);
    }

    /**
     * With bottom true, label and icons go back to the constructor layout at rotation 0. With
     * false, they are rotated 180 degrees and moved so they read from the opposite screen edge.
     * Four icons must exist.
     */
    public void flip(boolean bottom) {
        if (bottom) {
            lbl.setPosition(10, 64);
            lbl.setRotation(0);
            icons.get(0).setPosition(-40, 9);
            icons.get(1).setPosition(40, 9);
            icons.get(2).setPosition(-40, -51);
            icons.get(3).setPosition(40, -51);

            for (CCSprite spr : icons) {
                spr.setRotation(0);
            }

        } else  {
            lbl.setPosition(10, -64);
            lbl.setRotation(180);

            // The rotated positions are the upright ones shifted by (+15, +40); for example, (-40,
            // -51) becomes (-25, -11).
            icons.get(0).setPosition(-25, 49);
            icons.get(1).setPosition(55, 49);
            icons.get(2).setPosition(-25, -11);
            icons.get(3).setPosition(55, -11);

            for (CCSprite spr : icons) {
                spr.setRotation(180);
            }
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Claims the touch only when the scene manager reports scene 1, a single pointer is down
        // and the layer is visible. Otherwise it returns false to decline it.
        int activeScene = SceneManager.sharedManager().activeScene;
        if (activeScene == 1) {
            if (event.getPointerCount() > 1) return false;

            if (getVisible()) {
                // Converts to GL coordinates, then removes the screen offset and divides by the
                // scale factor to reach the space sprite positions use. For example, GL x 240 with
                // dx 40 and scaleFactor 2 gives 100.
                CGPoint tap = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
                tap.x -= MainActivity.dx;
                tap.y -= MainActivity.dy;
                tap.x /= MainActivity.scaleFactor;
                tap.y /= MainActivity.scaleFactor;
                // check if we touched any menu item
                for (int i = 0; i < icons.size(); i++) {
                    CCSprite menuItem = icons.get(i);
                    CGPoint pt = menuItem.getPosition();
                    // The hit box is the texture rect centred on the icon position and offset by
                    // the layer position; it ignores the current scale and rotation. For example,
                    // an icon at (-40, 9) with a 60x60 texture on a layer at (200, 150) covers x
                    // 130 to 190 and y 129 to 189.
                    CGRect rect = CGRect.make(getPosition().x + (pt.x - menuItem.getTextureRect().size.width/2),
                            getPosition().y + (pt.y - menuItem.getTextureRect().size.height/2),
                            menuItem.getTextureRect().size.width,
                            menuItem.getTextureRect().size.height);
                    if (CGRect.containsPoint(rect, tap)) {
                        // The icon under the finger grows to 1.35 and every other icon is reset to
                        // 1.0.
                        menuItem.setScale(1.35f);
                    } else {
                        menuItem.setScale(1.0f);
                    }

                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        // Only visibility gates this handler; the scene and pointer checks of ccTouchesBegan are
        // not repeated.
        if (!getVisible()) {
            return false;
        }
        CGPoint tap = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        tap.x -= MainActivity.dx;
        tap.y -= MainActivity.dy;
        tap.x /= MainActivity.scaleFactor;
        tap.y /= MainActivity.scaleFactor;

        // check if we touched any menu item
        for (int i = 0; i < icons.size(); i++) {
            CCSprite menuItem = icons.get(i);
            CGPoint pt = menuItem.getPosition();
            CGRect rect = CGRect.make(getPosition().x + (pt.x - menuItem.getTextureRect().size.width/2),
                    getPosition().y + (pt.y - menuItem.getTextureRect().size.height/2),
                    menuItem.getTextureRect().size.width,
                    menuItem.getTextureRect().size.height);
            if (CGRect.containsPoint(rect, tap)) {
                menuItem.setScale(1.35f);
            } else {
                menuItem.setScale(1.0f);
            }

        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (!getVisible()) {
            return false;
        }

        CGPoint tap = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        tap.x -= MainActivity.dx;
        tap.y -= MainActivity.dy;
        tap.x /= MainActivity.scaleFactor;
        tap.y /= MainActivity.scaleFactor;
        int tappedIconIndex = -1;
        // check if we touched any menu item
        for (int i = 0; i < icons.size(); i++) {
            CCSprite menuItem = icons.get(i);
            CGPoint pt = menuItem.getPosition();
            CGRect rect = CGRect.make(getPosition().x + (pt.x - menuItem.getTextureRect().size.width/2),
                    getPosition().y + (pt.y - menuItem.getTextureRect().size.height/2),
                    menuItem.getTextureRect().size.width,
                    menuItem.getTextureRect().size.height);
            if (CGRect.containsPoint(rect, tap)) {
                // If hit boxes overlap, the last matching icon wins, because the loop keeps
                // overwriting the index.
                tappedIconIndex = i;
            }
            // Every icon returns to normal scale on release, whether it was hit or not.
            menuItem.setScale(1.0f);
        }
        if (tappedIconIndex >= 0) {
            S suit = iconToSuit(tappedIconIndex);
            // An unmapped index gives null, so nothing is posted and the layer stays visible.
            if (suit != null) {
                if(PreferencesLayer.sharedLayer().soundsOn) SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
                eventBroker.postEvent(new PlayerActionEvent(new SuitChosenAction<S, C>(suit)));
                // Once hidden, the touch handlers return false until the layer is shown again.
                setVisible(false);
            }
        }
        return true;
    }

    /**
     * This method is expected to translate tapped icon index into suit type of {@code S}
     * Based on that translation player chooses himself suit.<br>
     * Be careful when translation is not 1 to 1.
     *
     * @param iconIndex index of the tapped icon
     * @return the chosen suit, or null if the index has no suit
     */
    protected abstract S iconToSuit(int iconIndex);

}
