/*
 * Checks that pausing the activity saves a running solo game under gameContext:SOLO and that the
 * next solo start restores an equal but new game context. A stored value that cannot be restored
 * leads to a fresh game instead. Pausing during a hot-seat game stores nothing under
 * gameContext:HOTSEAT.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.content.SharedPreferences;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {

    @Test
    public void leavingTheAppSavesTheSoloGameAndTheNextSoloStartResumesIt() {
        ActivityController<MainActivity> controller = AppDriver.start();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        GameLayer layer = AppDriver.gameLayer();
        AppDriver.waitFor("the human's turn", () -> AppDriver.awaitsTouch(layer));
        FaraonGameContext before = layer.gameContext;
        String snapshot = describe(before);

        SharedPreferences gameState = controller.get().getSharedPreferences("gameState", 0);
        // Clearing the store first means the wait below only passes once the pause has written the
        // game.
        gameState.edit().clear().commit();
        controller.pause();
        AppDriver.waitFor("the saved game", () -> gameState.contains("gameContext:SOLO"));
        controller.resume();
        AppDriver.idleMain(1100);

        AppDriver.tapTableMenu();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        // The layer is the same object throughout, so a resumed game shows only as a changed
        // gameContext.
        AppDriver.waitFor("the resumed turn", () -> layer.gameContext != before && AppDriver.awaitsTouch(layer));

        assertNotSame(before, layer.gameContext);
        assertEquals(snapshot, describe(layer.gameContext));

        FaraonGameContext resumed = layer.gameContext;
        // This value replaces the saved game, and the test expects a new game with a different
        // snapshot rather than a resume.
        gameState.edit().putString("gameContext:SOLO", "bm90IGEgZ2FtZQ==").commit();
        AppDriver.tapTableMenu();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        AppDriver.waitFor("a new game", () -> layer.gameContext != resumed && AppDriver.awaitsTouch(layer));
        assertNotEquals(snapshot, describe(layer.gameContext));

        AppDriver.tapTableMenu();
        AppDriver.activate("Play");
        AppDriver.activate("Hotseat");
        AppDriver.waitFor("the hot-seat game", () -> AppDriver.awaitsTouch(layer));
        controller.pause();
        AppDriver.onGl(() -> null);
        assertFalse(gameState.contains("gameContext:HOTSEAT"));
    }

    /**
     * Builds one comparable string per game from each player's name, points and hand, then the
     * played cards, the turn index and the drawing stack's size. The order of the stack itself is
     * not included.
     */
    private static String describe(FaraonGameContext context) {
        List<String> parts = new ArrayList<>();
        for (Player<GermanCard, FaraonGameContext> player : context.getPlayers()) {
            List<GermanCard> hand = new ArrayList<>();
            player.getCards().forEach(hand::add);
            parts.add(player.getName() + " " + player.getPoints() + " " + hand);
        }
        List<GermanCard> played = new ArrayList<>();
        context.getPlayedCards().forEach(played::add);
        parts.add("played " + played + ", on turn " + context.getCurrentPlayerIndex() + ", stack " + context.getDrawingStack().size());
        return parts.toString();
    }
}
