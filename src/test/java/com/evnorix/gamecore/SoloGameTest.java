/*
 * Plays one solo round against the AI entirely through simulated touches on the game layer, with
 * the deal fixed so that the outcome is known. The drawing stack is reordered once the shuffle
 * event is pending. The test then checks that a refused drop leaves the game unchanged, plays the
 * over knave and picks hearts. It runs the round to its end and checks the winner, amount, labels
 * and balance, then waits for round two to be dealt.
 */
package com.evnorix.gamecore;

import static com.evnorix.gamecore.AppDriver.card;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.ACE;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.KING;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.OVER_KNAVE;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.UNDER_KNAVE;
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

import com.evnorix.gamecore.game.faraon.AiPlayer;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;
import com.evnorix.gamecore.game.model.event.ShuffleDeckEvent;
import com.evnorix.gamecore.game.model.state.ActionResult;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {

    @Test
    public void aSoloRoundIsPlayedByTouchesToItsEndAndTheNextRoundIsDealt() {
        AppDriver.start();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        GameLayer layer = AppDriver.gameLayer();
        FaraonGameContext context = layer.gameContext;
        // Index 1 is the AI and index 0, used below, is the human; the fixed hands depend on this
        // seating.
        assertTrue(context.getPlayers().get(1) instanceof AiPlayer);
        // The deal is ordered only once the shuffle event is pending, so the hands dealt
        // afterwards come from the stack as orderDeal leaves it.
        AppDriver.waitFor("the shuffle", () -> context.getPendingActionResult().getPendingEvent() instanceof ShuffleDeckEvent);
        AppDriver.onGl(() -> {
            // The first list is the human's hand and the second the AI's, and the single cards
            // follow; bell nine is used below as the pile's top card.
            AppDriver.orderDeal(context.getDrawingStack(),
                    Arrays.asList(card(HEART, V10), card(LEAVE, OVER_KNAVE), card(HEART, V9), card(HEART, KING), card(HEART, V8)),
                    Arrays.asList(card(ACORN, V7), card(BELL, V7), card(LEAVE, V7), card(ACORN, ACE), card(BELL, ACE)),
                    card(BELL, V9), card(ACORN, V8), card(BELL, V8), card(LEAVE, V8), card(ACORN, UNDER_KNAVE));
            return null;
        });
        AppDriver.waitFor("the human's turn", () -> AppDriver.awaitsTouch(layer));
        Player<GermanCard, FaraonGameContext> human = context.getPlayers().get(0);

        // Kept so the refused drop below can be shown not to advance the game: the pending result
        // must still equal it afterwards.
        ActionResult turn = context.getPendingActionResult();
        CGPoint from = AppDriver.grabPoint(layer, card(HEART, V10));
        CGPoint pile = AppDriver.cardPoint(card(BELL, V9));
        // Dropping the heart ten on the bell nine is expected to be refused: the card stays in
        // hand, the turn is unchanged and the card returns to its old height.
        AppDriver.drag(from.x, from.y, pile.x, pile.y);
        AppDriver.waitFor("the card to go back", () -> AppDriver.awaitsTouch(layer));
        assertTrue(human.getCards().contains(card(HEART, V10)));
        assertEquals(turn, context.getPendingActionResult());
        // The tolerance of 0.01 allows for float error after the card slides back.
        assertEquals(AppDriver.grabPoint(layer, card(HEART, V10)).y, from.y, 0.01);

        // The first move is expected to be the leave over knave, which brings up the suit picker;
        // the second move then picks hearts.
        AppDriver.playOneMove(layer);
        assertEquals(card(LEAVE, OVER_KNAVE), context.getLastPlayedCard());
        AppDriver.waitFor("the suit picker", () -> layer.colorLayer.getVisible());
        AppDriver.playOneMove(layer);
        AppDriver.waitFor("the chosen suit", () -> context.getChosenSuit() == HEART);

        AppDriver.playRound(layer);

        // The cast fails the test with an exception if the round ends on any other pending event.
        FinishGameEvent finish = (FinishGameEvent) context.getPendingActionResult().getPendingEvent();
        assertEquals(0, finish.getWinnerPlayerIndex());
        // The terms sum to 69, the figure shown in the "Earned" label.
        assertEquals(7 + 7 + 7 + 11 + 11 + 8 + 8 + 8 + 2, finish.getAmount());
        assertTrue(AppDriver.visibleLabels().containsAll(Arrays.asList("You won", "Earned: 69 Kč")));
        // 569 is 69 above 500, so these expect the human to start at 500 and both the balance and
        // the best balance to rise by the win.
        assertEquals(569, human.getPoints());
        assertEquals(569, human.getHighestPoints());

        // Round two is counted only once the game again waits for a touch, so the five-card hand
        // is checked when the human can act.
        AppDriver.waitFor("the next round", () -> context.getRound() == 2 && AppDriver.awaitsTouch(layer));
        assertEquals(5, human.getCards().size());
        assertTrue(AppDriver.visibleLabels().contains("569 Kč"));
    }
}
