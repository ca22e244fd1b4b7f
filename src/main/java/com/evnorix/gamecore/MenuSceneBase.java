/*
 * Builds the menu scene. The constructor adds a sprite sheet with the menu background, then calls
 * the subclass's initLayers, whose factory helpers create each page bound to the scene and wrap
 * them in the multiplex mainLayer. The switch methods play the button effect when sounds are on,
 * show a page by index and log an event. The start methods prepare a game type and run scene 1.
 * Page indices follow the order in which the subclass passes layers to createMenu.
 */
package com.evnorix.gamecore;

import com.evnorix.gamecore.game.GameType;

import java.io.IOException;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCMultiplexLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public abstract class MenuSceneBase extends CCScene {

    protected MainMenuLayer mainMenuLayer;
    protected CreditsLayer creditsLayer;
    protected HighScoreLayer highScoreLayer;
    protected PreferencesLayer preferencesLayer;
    protected NewGameLayer newGameLayer;
    public CCMultiplexLayer mainLayer;
    private CCSpriteSheet sprSheet;

    abstract boolean back();

    public MenuSceneBase() {

        // init runs inside the constructor, so getSpriteSheet and initLayers execute before a
        // subclass's own field initializers, and a subclass must not rely on its fields in them.
        init();
    }

    private void init() {
        sprSheet = CCSpriteSheet.spriteSheet(getSpriteSheet());
        sprSheet.getTexture().setAntiAliasTexParameters();
        // z 0 keeps the background under the page layers, which MenuScene adds at z 1.
        addChild(sprSheet, 0);

        LPTextureParser textureParser = LPTextureParser.parse("coordinates.plist");

        CCSprite bgr = CCSprite.sprite(sprSheet.getTexture(), textureParser.rectForImage("menu.png"));
        bgr.setPosition(CGPoint.ccp(240.0f, 160.0f));
        sprSheet.addChild(bgr, 0);

        initLayers(textureParser);
    }

    protected abstract void initLayers(LPTextureParser textureParser);

    protected abstract String getSpriteSheet();

    protected MainMenuLayer createMainMenuLayer(MenuScene menuScene) {
        MainMenuLayer newLayer = new MainMenuLayer();
        newLayer.scene = menuScene;
        newLayer.initMenu();

        return newLayer;
    }

    protected CreditsLayer createCreditLayer(MenuScene menuScene) {
        CreditsLayer newLayer = new CreditsLayer();
        // Of the pages built here, only credits is made touch-enabled.
        newLayer.setIsTouchEnabled(true);
        newLayer.scene = menuScene;

        return newLayer;
    }

    protected HighScoreLayer createHighScoreLayer(MenuScene menuScene) {
        HighScoreLayer newLayer = new HighScoreLayer();
        newLayer.scene = menuScene;

        return newLayer;
    }

    protected PreferencesLayer createPreferencesLayer(MenuScene menuScene) {
        // The preferences page is the shared instance rather than a new one, so each new menu
        // scene points its scene field at itself.
        PreferencesLayer newLayer = PreferencesLayer.sharedLayer();
        newLayer.scene = menuScene;

        return newLayer;
    }

    protected NewGameLayer createNewGameLayer(MenuScene menuScene) {
        NewGameLayer newGameLayer = new NewGameLayer();
        newGameLayer.scene = menuScene;

        return newGameLayer;
    }

    /**
     * The argument order fixes the indices that switchTo uses. With MenuScene's order these are 0
     * main, 1 credits, 2 preferences, 3 high scores and 4 new game.
     */
    protected CCMultiplexLayer createMenu(CCLayer... layers) {
        return CCMultiplexLayer.node(layers);
    }

    protected void addToScene(CCNode layer, int z) {
        addChild(layer, z);
    }

    public void startSoloGame() throws IOException {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        // The game is prepared before scene 1, the GameScene, is run.
        SceneManager.sharedManager().prepareGame(GameType.SOLO);
        SceneManager.sharedManager().runScene(1);

        BaseApplication.instance().logEvent("START_SOLO_GAME");
    }

    public void startHotseatGame() throws IOException {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        SceneManager.sharedManager().prepareGame(GameType.HOTSEAT);
        SceneManager.sharedManager().runScene(1);

        BaseApplication.instance().logEvent("START_HOTSEAT_GAME");
    }

    public void switchToCredits(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(1);
        BaseApplication.instance().logEvent("CREDITS");
    }

    public void switchToMain(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(0);
    }

    public void switchToHighScore(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(3);
        // The score request is made after the page is shown.
        highScoreLayer.requestScore();

        BaseApplication.instance().logEvent("HIGH_SCORES");
    }

    public void switchToPreferences(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(2);

        BaseApplication.instance().logEvent("PREFERENCES");
    }

    public void switchToNewGame(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(4);
    }
    
    /**
     * Index 6 needs a subclass that passes at least seven layers to createMenu.
     */
    public void switchToWaitingForOpponent() {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(6);
    }

}
