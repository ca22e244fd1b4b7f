package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OldScoreImportTest {

    private static final String[] FILES = {"save.dat", "plrhand.dat", "opphand.dat", "deck.dat", "pg.dat"};

    @Test
    public void oldScoreFilesAreImportedOnlyWithAMatchingCheckAndDeletedEitherWay() throws IOException {
        MainActivity activity = AppDriver.start().get();

        writeOldScore(activity, 1200, 900, 1);
        startSolo();
        Player<GermanCard, FaraonGameContext> player = AppDriver.gameLayer().gameContext.getPlayers().get(0);
        assertEquals(0, player.getHighestPoints());
        assertEquals(500, player.getPoints());
        assertNoOldFiles(activity);

        AppDriver.tap(415, 240);
        AppDriver.waitFor("the menu", () -> CCDirector.sharedDirector().getRunningScene() instanceof MenuScene);
        writeOldScore(activity, 1200, 900, 0);
        startSolo();
        player = AppDriver.gameLayer().gameContext.getPlayers().get(0);
        assertEquals(1200, player.getHighestPoints());
        assertEquals(900, player.getPoints());
        assertNoOldFiles(activity);
    }

    private static void startSolo() {
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        AppDriver.waitFor("the human's turn", () -> AppDriver.awaitsTouch(AppDriver.gameLayer()));
    }

    /** Writes the old version's five files; a non-zero error makes the check value wrong. */
    private static void writeOldScore(MainActivity activity, int moneyTop, int money, int error) throws IOException {
        List<Integer> playerHand = Arrays.asList(3, 7);
        List<Integer> opponentHand = Arrays.asList(12);
        List<Integer> deck = Arrays.asList(1, 2, 30);
        List<Integer> played = Arrays.asList(5);
        int cardSum = (3 + 7) * 2 + 12 * 3 + (1 + 2 + 30) * 4 + 5 * 5;
        Map<String, Integer> save = new HashMap<>();
        save.put("multiplier", 2);
        save.put("color", 1);
        save.put("money", money);
        save.put("moneytop", moneyTop);
        int fields = (2 + 18) * 26 + (1 + 28) * 19 + (money + 5) * 47 + (moneyTop + 11) * 28;
        save.put("check", fields * 2 + 128259 + cardSum * 31 + error);
        Serializable[] contents = {new HashMap<>(save), new java.util.ArrayList<>(playerHand), new java.util.ArrayList<>(opponentHand),
                new java.util.ArrayList<>(deck), new java.util.ArrayList<>(played)};
        for (int i = 0; i < FILES.length; i++) {
            try (ObjectOutputStream out = new ObjectOutputStream(activity.openFileOutput(FILES[i], 0))) {
                out.writeObject(contents[i]);
            }
        }
    }

    private static void assertNoOldFiles(MainActivity activity) {
        for (String file : FILES) {
            assertFalse(file, new File(activity.getFilesDir(), file).exists());
        }
    }
}
