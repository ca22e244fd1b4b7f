/*
 * Keeps an index-addressed list of cocos2d scenes and swaps the director's running scene to one of
 * them with a one-second fade. One shared instance is reached through sharedManager. The code
 * expects a MenuScene at index 0 and a GameScene at index 1, since runScene and prepareGame cast
 * to those types.
 */
package com.evnorix.gamecore;

import com.evnorix.gamecore.game.GameType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;

public class SceneManagerBase {
    private static SceneManager _manager = new SceneManager();
    /**
     * Stays -1 until runScene is first called.
     */
    public int activeScene = -1;
    public List<CCScene> scenes = new ArrayList<>();

    protected SceneManagerBase() {
    }

    public void clearTimer() {
    }

    public void runScene(int idx) {
        this.activeScene = idx;
        // The menu is reset to its main view before the fade starts.
        if (idx == 0) {
            ((MenuScene) this.scenes.get(idx)).switchToMain(this);
            clearTimer();
        }
        this.scenes.get(idx).setAnchorPoint(0.0f, 0.0f);
        // Shifts the scene by the activity's dx and dy divided by scaleFactor, so the screen
        // offset is expressed in scene units.
        this.scenes.get(idx).setPosition(MainActivity.dx / MainActivity.scaleFactor, MainActivity.dy / MainActivity.scaleFactor);
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, this.scenes.get(idx)));
    }

    public void prepareGame(GameType type) throws IOException {
        ((GameScene) this.scenes.get(1)).prepareGame(type);
    }

    public static SceneManager sharedManager() {
        // The field is created when the class loads, so this only matters if it is later set to
        // null.
        if (_manager == null) {
            _manager = new SceneManager();
        }
        return _manager;
    }
}
