package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.HumanPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotseatGameTest {

    @Test
    public void twoPlayersShowTheirHandsByATapAndTheRoundMovesTheMoney() {
        AppDriver.start();
        AppDriver.activate("Play");
        AppDriver.activate("Hotseat");
        GameLayer layer = AppDriver.gameLayer();
        FaraonGameContext context = layer.gameContext;
        assertTrue(context.getPlayers().get(1) instanceof HumanPlayer);
        AppDriver.waitFor("the first turn", () -> AppDriver.awaitsTouch(layer));
        assertEquals(50, context.getPlayers().get(0).getPoints());
        assertEquals(50, context.getPlayers().get(1).getPoints());

        assertTrue(layer.getCurrentPlayerRenderer().isFlipped());
        AppDriver.tap(165, 30);
        AppDriver.waitFor("the hand to be shown", () -> !layer.getCurrentPlayerRenderer().isFlipped());

        AppDriver.playRound(layer);

        int winner = context.getPlayers().get(0).isWinner() ? 0 : 1;
        int winnerPoints = context.getPlayers().get(winner).getPoints();
        int loserPoints = context.getPlayers().get(1 - winner).getPoints();
        assertTrue(winnerPoints > 50);
        assertEquals(Math.max(0, 100 - winnerPoints), loserPoints);
        assertTrue(AppDriver.visibleLabels().contains("You won"));
        if (loserPoints == 0) {
            assertTrue(AppDriver.visibleLabels().contains("The game is over"));
            AppDriver.waitFor("the menu", () -> SceneManager.sharedManager().activeScene == 0);
        } else {
            AppDriver.waitFor("the next round", () -> context.getRound() == 2 && AppDriver.awaitsTouch(layer));
            assertEquals(1 - winner, context.getCurrentPlayerIndex());
            assertTrue(AppDriver.visibleLabels().contains(winnerPoints + " Kč"));
            assertTrue(AppDriver.visibleLabels().contains(loserPoints + " Kč"));
            assertFalse(SceneManager.sharedManager().activeScene == 0);
        }
    }
}
