package com.evnorix.gamecore;

import org.cocos2d.sound.SoundEngine;

/**
 * Concrete menu scene; the order of layers passed to the multiplexer fixes the page indices used
 * by switchTo.
 */
public class MenuScene extends MenuSceneBase {

    @Override
    protected void initLayers(LPTextureParser textureParser) {
        mainMenuLayer = createMainMenuLayer(this);
        creditsLayer = createCreditLayer(this);
        highScoreLayer = createHighScoreLayer(this);
        preferencesLayer = createPreferencesLayer(this);
        newGameLayer = createNewGameLayer(this);

        // Page indices: 0 main, 1 credits, 2 preferences, 3 high scores, 4 new game.
        mainLayer = createMenu(mainMenuLayer, creditsLayer, preferencesLayer, highScoreLayer, newGameLayer);
        addToScene(mainLayer, 1);
    }

    public void switchToChallenge(Object sender) {
        if (PreferencesLayer.sharedLayer().soundsOn) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, R.raw.snd_button);
        }
        mainLayer.switchTo(8);
    }

    @Override
    protected String getSpriteSheet() {
        return "texture-hd.png";
    }

    @Override
    public boolean back() {
        // On the main page, false lets the activity handle back.
        if (mainLayer.enabledLayer == 0) {
            return false;
        }
        // Any open name editing is ended before leaving a page; an empty field first gets the old
        // name back, and the second call ends the edit with it.
        preferencesLayer.endPlayerNameEditing();
        preferencesLayer.endPlayerNameEditing();
        // Pages 1 to 4 return to main; page 5 goes to new game; other pages are still consumed.
        if (mainLayer.enabledLayer <= 4) {
            switchToMain(null);
        } else if (mainLayer.enabledLayer == 5) {
            switchToNewGame(null);
        }
        return true;
    }
}
