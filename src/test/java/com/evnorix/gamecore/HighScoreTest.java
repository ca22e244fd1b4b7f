/*
 * Serves a temporary score file through ScoreServer on the port taken from the configured score
 * server URL. It checks that the Records page shows the served entries and the personal best from
 * the old score files. After the server stops, a second visit must show a failure message instead
 * of the list, and Back must still reach the main menu.
 */
package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

    @Test
    public void recordsShowTheServersListAndTellWhenItCantBeReached() throws Exception {
        Path scores = Files.createTempFile("scores", ".txt");
        // The entries are written unsorted, and the expected labels list them by descending points
        // (2400, 1850, 960), numbered 1 to 3.
        Files.write(scores, Arrays.asList("Karel;CZ;1850", "Jana;CZ;2400", "Ondra;SK;960"), StandardCharsets.UTF_8);
        HttpServer server = ScoreServer.start(URI.create(BuildConfig.SCORE_SERVER_URL).getPort(), scores);
        try {
            MainActivity activity = AppDriver.start().get();
            AppDriver.writeOldScore(activity, 1200, 900, 0);
            AppDriver.activate("Records");
            AppDriver.waitFor("the list", () -> AppDriver.visibleLabels().contains("3. Ondra"));
            List<String> labels = AppDriver.visibleLabels();
            assertEquals(Arrays.asList("Records", "Back", "Your best: 1200 Kč", "1. Jana", "2400 Kč", "2. Karel", "1850 Kč",
                    "3. Ondra", "960 Kč"), labels);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails, and the
            // second Records visit relies on the server being gone.
            server.stop(0);
        }

        AppDriver.activate("Back");
        AppDriver.activate("Records");
        AppDriver.waitFor("the failure", () -> AppDriver.visibleLabels().contains("The scores could not be loaded"));
        assertTrue(!AppDriver.visibleLabels().contains("1. Jana"));
        AppDriver.activate("Back");
        assertTrue(AppDriver.visibleLabels().contains("Credits"));
    }
}
