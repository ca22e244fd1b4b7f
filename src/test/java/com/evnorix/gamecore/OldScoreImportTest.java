/*
 * Checks the import of old score files when a solo game starts. With the last argument of
 * writeOldScore set to 1, the values are ignored and the player starts with a best of 0 and 500
 * points. With 0, they become a best of 1200 and 900 points. In both cases every file in
 * OLD_SCORE_FILES must be gone afterwards.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OldScoreImportTest {

    @Test
    public void oldScoreFilesAreImportedOnlyWithAMatchingCheckAndDeletedEitherWay() throws IOException {
        MainActivity activity = AppDriver.start().get();

        AppDriver.writeOldScore(activity, 1200, 900, 1);
        startSolo();
        Player<GermanCard, FaraonGameContext> player = AppDriver.gameLayer().gameContext.getPlayers().get(0);
        assertEquals(0, player.getHighestPoints());
        assertEquals(500, player.getPoints());
        assertNoOldFiles(activity);

        // Leaves the game through the table menu, so the next Solo start meets the newly written
        // files.
        AppDriver.tapTableMenu();
        AppDriver.writeOldScore(activity, 1200, 900, 0);
        startSolo();
        player = AppDriver.gameLayer().gameContext.getPlayers().get(0);
        assertEquals(1200, player.getHighestPoints());
        assertEquals(900, player.getPoints());
        assertNoOldFiles(activity);
    }

    private static void startSolo() {
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        // The player's values are read only after this wait for the human's turn.
        AppDriver.waitFor("the human's turn", () -> AppDriver.awaitsTouch(AppDriver.gameLayer()));
    }

    private static void assertNoOldFiles(MainActivity activity) {
        for (String file : AppDriver.OLD_SCORE_FILES) {
            assertFalse(file, new File(activity.getFilesDir(), file).exists());
        }
    }
}
