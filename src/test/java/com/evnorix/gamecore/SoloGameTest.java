package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.faraon.AiPlayer;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {

    @Test
    public void aSoloRoundIsPlayedByTouchesToItsEndAndTheNextRoundIsDealt() {
        AppDriver.start();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        GameLayer layer = AppDriver.gameLayer();
        FaraonGameContext context = layer.gameContext;
        assertTrue(context.getPlayers().get(1) instanceof AiPlayer);

        AppDriver.playRound(layer);

        Player<GermanCard, FaraonGameContext> human = context.getPlayers().get(0);
        boolean won = human.isWinner();
        int amount = ((FinishGameEvent) context.getPendingActionResult().getPendingEvent()).getAmount();
        assertTrue(AppDriver.visibleLabels().contains(won ? "You won" : "You lost"));
        assertTrue(AppDriver.visibleLabels().contains((won ? "Earned: " : "Lost: ") + amount + " Kč"));
        int points = human.getPoints();
        assertEquals(Math.max(0, 500 + (won ? amount : -amount)), points);
        assertEquals(points, human.getHighestPoints());

        AppDriver.waitFor("the next round", () -> context.getRound() == 2 && AppDriver.awaitsTouch(layer));
        assertEquals(5, human.getCards().size());
        assertTrue(AppDriver.visibleLabels().contains(points + " Kč"));
    }
}
