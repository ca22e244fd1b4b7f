/*
 * Plays a full hot-seat round between two human players who each start with 50. The deal is
 * ordered while the shuffle is pending, then the first player's hidden hand is shown by a tap and
 * played until the turn passes. At that point the money label must turn to the second player. The
 * rest of the round is then played out, and the test checks the winner, the amount moved, the
 * final points and the automatic return to the menu.
 */
package com.evnorix.gamecore;

import static com.evnorix.gamecore.AppDriver.card;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.ACE;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.KING;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.V10;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.V7;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.V8;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.V9;
import static com.evnorix.gamecore.game.model.GermanCard.Suit.ACORN;
import static com.evnorix.gamecore.game.model.GermanCard.Suit.BELL;
import static com.evnorix.gamecore.game.model.GermanCard.Suit.HEART;
import static com.evnorix.gamecore.game.model.GermanCard.Suit.LEAVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.HumanPlayer;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;
import com.evnorix.gamecore.game.model.event.ShuffleDeckEvent;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
        assertEquals(50, context.getPlayers().get(0).getPoints());
        assertEquals(50, context.getPlayers().get(1).getPoints());
        // The deck is reordered only once the shuffle is pending, so the deal that follows uses
        // the fixed order.
        AppDriver.waitFor("the shuffle", () -> context.getPendingActionResult().getPendingEvent() instanceof ShuffleDeckEvent);
        AppDriver.onGl(() -> {
            // Runs through AppDriver.onGl and fixes the two five-card lists and two further cards,
            // so the result checked at the end is the same on every run.
            AppDriver.orderDeal(context.getDrawingStack(),
                    Arrays.asList(card(HEART, V8), card(LEAVE, V8), card(ACORN, V8), card(BELL, V8), card(BELL, V9)),
                    Arrays.asList(card(ACORN, V7), card(LEAVE, V7), card(ACORN, ACE), card(LEAVE, ACE), card(ACORN, KING)),
                    card(HEART, V10), card(ACORN, V10));
            return null;
        });
        AppDriver.waitFor("the first turn", () -> AppDriver.awaitsTouch(layer));
        assertTrue(AppDriver.visibleLabels().contains("50 Kč"));

        // The hand on turn starts flipped, and the tap at 165, 30 is what unflips it.
        assertTrue(layer.getCurrentPlayerRenderer().isFlipped());
        AppDriver.tap(165, 30);
        AppDriver.waitFor("the hand to be shown", () -> !layer.getCurrentPlayerRenderer().isFlipped());
        // Moves are played one at a time, each after the layer awaits a touch, until the turn
        // index leaves player 0.
        while (context.getCurrentPlayerIndex() == 0) {
            AppDriver.waitFor("the first player's turn", () -> AppDriver.awaitsTouch(layer));
            AppDriver.playOneMove(layer);
        }
        // A rotation of 180 on the money label marks the turn of the second player, whose hand is
        // flipped again.
        AppDriver.waitFor("the money turned to the second player", () -> AppDriver.awaitsTouch(layer)
                && AppDriver.label("50 Kč").getRotation() == 180);
        assertTrue(layer.getCurrentPlayerRenderer().isFlipped());

        AppDriver.playRound(layer);

        FinishGameEvent finish = (FinishGameEvent) context.getPendingActionResult().getPendingEvent();
        assertEquals(0, finish.getWinnerPlayerIndex());
        // The amount sums to 50, player 1's whole stake: player 0 goes from 50 to 100 and player 1
        // from 50 to 0.
        assertEquals(7 + 7 + 11 + 11 + 4 + 10, finish.getAmount());
        assertEquals(100, context.getPlayers().get(0).getPoints());
        assertEquals(0, context.getPlayers().get(1).getPoints());
        assertTrue(AppDriver.visibleLabels().containsAll(Arrays.asList("You won", "The game is over")));
        assertEquals(0, AppDriver.label("You won").getRotation(), 0.01);
        // No tap is made here, because finishing the game returns to the menu on its own.
        AppDriver.waitFor("the menu", () -> CCDirector.sharedDirector().getRunningScene() instanceof MenuScene);
        assertEquals(0, SceneManager.sharedManager().activeScene);
    }
}
