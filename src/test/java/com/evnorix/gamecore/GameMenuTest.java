/*
 * Drives the app from the main menu into a solo game and then a hot-seat game, and checks two ways
 * back. The table's menu button in the solo game brings back the full main menu. The back key in
 * the hot-seat game returns to the menu scene with scene index 0 and leaves the activity running.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    @Test
    public void theTablesMenuButtonAndTheBackKeyReturnToTheMenu() {
        MainActivity activity = AppDriver.start().get();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        GameLayer layer = AppDriver.gameLayer();
        // Waiting also for the layer to await a touch means the table menu tap below comes during
        // the player's turn.
        AppDriver.waitFor("the game", () -> CCDirector.sharedDirector().getRunningScene() instanceof GameScene
                && AppDriver.awaitsTouch(layer));

        AppDriver.tapTableMenu();
        assertEquals(Arrays.asList("Main menu", "Play", "Records", "Preferences", "Rules", "Credits"), AppDriver.visibleLabels());

        AppDriver.activate("Play");
        AppDriver.activate("Hotseat");
        AppDriver.waitFor("the game", () -> CCDirector.sharedDirector().getRunningScene() instanceof GameScene);
        activity.onBackPressed();
        AppDriver.waitFor("the menu", () -> CCDirector.sharedDirector().getRunningScene() instanceof MenuScene);
        assertEquals(0, SceneManager.sharedManager().activeScene);
        assertFalse(activity.isFinishing());
    }
}
