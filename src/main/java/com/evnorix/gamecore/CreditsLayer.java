/*
 * Draws a credits screen of text lines, each a front label over a dark shadow copy, and returns to
 * the main menu on a touch. Touch handling is registered with the cocos2d dispatcher only while
 * the layer is on stage. The owning MenuScene must be assigned to scene before a touch arrives.
 */
package com.evnorix.gamecore;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CreditsLayer extends CCLayer {

    /**
     * Set by the creator; ccTouchesEnded calls switchToMain on it, so a null here fails at the
     * first touch.
     */
    public MenuScene scene;

    public CreditsLayer() {

        // Title label with shadow
        CCLabel title = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Credits), "markerfeltnormal.ttf", 18);
        // Each line is drawn twice from the same text, and the shadow copy is tinted black and
        // offset 3 points left and down.
        CCLabel titleShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Credits), "markerfeltnormal.ttf", 18);
        titleShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        title.setPosition(CGPoint.ccp(240, 265));
        // Only the title is recolored to light grey, and the other front labels keep the default
        // label color.
        title.setColor(ccColor3B.ccc3(200, 200, 200));
        titleShadow.setPosition(CGPoint.ccp(237, 262));

        // The front label goes at z 2 and its shadow at z 1, so the shadow renders behind.
        addChild(title, 2);
        addChild(titleShadow, 1);

        // Programm label with shadow
        CCLabel program = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Programm), "markerfeltnormal.ttf", 18);
        CCLabel programShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Programm), "markerfeltnormal.ttf", 18);
        programShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        // Lines are centered on x 240, with headings at size 18 and the name lines below them at
        // size 20.
        program.setPosition(CGPoint.ccp(240, 225));
        programShadow.setPosition(CGPoint.ccp(237, 222));

        addChild(program, 2);
        addChild(programShadow, 1);

        // Programmer name label with shadow
        CCLabel lukasPetrik = CCLabel.makeLabel("Tomas Horak & Example Studio", "markerfeltnormal.ttf", 20);
        CCLabel lukasPetrikShadow = CCLabel.makeLabel("Tomas Horak & Example Studio", "markerfeltnormal.ttf", 20);
        lukasPetrikShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        lukasPetrik.setPosition(CGPoint.ccp(240, 200));
        lukasPetrikShadow.setPosition(CGPoint.ccp(237, 197));

        addChild(lukasPetrik, 2);
        addChild(lukasPetrikShadow, 1);

        // Music and sound label with shadow
        CCLabel music = CCLabel.makeLabel(MainActivity.activity.getString(R.string.music_and_sounds), "markerfeltnormal.ttf", 18);
        CCLabel musicShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.music_and_sounds), "markerfeltnormal.ttf", 18);
        musicShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        music.setPosition(CGPoint.ccp(240, 160));
        musicShadow.setPosition(CGPoint.ccp(237, 157));

        addChild(music, 2);
        addChild(musicShadow, 1);

        // Composer name label with shadow
        CCLabel frantisekCoufalik = CCLabel.makeLabel("Pavel Sedlak", "markerfeltnormal.ttf", 20);
        CCLabel frantisekCoufalikShadow = CCLabel.makeLabel("Pavel Sedlak", "markerfeltnormal.ttf", 20);
        frantisekCoufalikShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        // Each name line sits 25 points under its heading, and heading groups are spaced 40 points
        // apart, for example 225 to 200, then 160.
        frantisekCoufalik.setPosition(CGPoint.ccp(240, 135));
        frantisekCoufalikShadow.setPosition(CGPoint.ccp(237, 132));

        addChild(frantisekCoufalik, 2);
        addChild(frantisekCoufalikShadow, 1);

        // Testing label with shadow
        CCLabel testing = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Playcards), "markerfeltnormal.ttf", 18);
        CCLabel testingShadow = CCLabel.makeLabel(MainActivity.activity.getString(R.string.Playcards), "markerfeltnormal.ttf", 18);
        testingShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        testing.setPosition(CGPoint.ccp(240, 95));
        testingShadow.setPosition(CGPoint.ccp(237, 92));

        addChild(testing, 2);
        addChild(testingShadow, 1);


        // Web address label with shadow
        CCLabel webAddress = CCLabel.makeLabel("www.cardmaker.example", "markerfeltnormal.ttf", 20);
        CCLabel webAddressShadow = CCLabel.makeLabel("www.cardmaker.example", "markerfeltnormal.ttf", 20);
        webAddressShadow.setColor(ccColor3B.ccc3(0, 0, 0));

        webAddress.setPosition(CGPoint.ccp(240, 70));
        webAddressShadow.setPosition(CGPoint.ccp(237, 67));

        addChild(webAddress, 2);
        addChild(webAddressShadow, 1);


    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Registration is tied to onEnter and removal to onExit, so the layer reacts to touches
        // only while it is shown.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    @Override
    public void onExit() {
        super.onExit();
        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
    }

    // Touch screen for return to main menu
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // The button sound plays only when sounds are enabled in the shared preferences layer.
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        scene.switchToMain(this);
        // Returning true reports the touch as handled.
        return true;
    }
}
