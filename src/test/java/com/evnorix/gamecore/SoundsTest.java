/*
 * Checks which sound effects the engine is asked to play by reading the SoundEngine tag from
 * Robolectric's captured log. With the voice-line preference set before start, it fixes a deal and
 * expects shuffle and took-card effects during dealing. A drag from the drawing stack must then
 * give took-card, played-card and one voice line by the AI's ace. With sounds and voice lines
 * switched off, a later tap must log no effect at all.
 */
package com.evnorix.gamecore;

import static com.evnorix.gamecore.AppDriver.card;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.ACE;
import static com.evnorix.gamecore.game.model.GermanCard.Rank.KING;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.ShuffleDeckEvent;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    @Test
    public void effectsAndTheAisVoiceLinesPlayOnlyWhenSwitchedOn() {
        // Set before start so the value is in place when the app first reads preferences; commit()
        // writes synchronously, unlike apply().
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
                .putBoolean("dabing_on", true).commit();
        AppDriver.start();
        AppDriver.activate("Play");
        AppDriver.activate("Solo");
        GameLayer layer = AppDriver.gameLayer();
        FaraonGameContext context = layer.gameContext;
        AppDriver.waitFor("the shuffle", () -> context.getPendingActionResult().getPendingEvent() instanceof ShuffleDeckEvent);
        AppDriver.onGl(() -> {
            AppDriver.orderDeal(context.getDrawingStack(),
                    Arrays.asList(card(LEAVE, KING), card(LEAVE, V9), card(BELL, V7), card(ACORN, UNDER_KNAVE), card(LEAVE, V8)),
                    Arrays.asList(card(HEART, ACE), card(ACORN, KING), card(BELL, V9), card(ACORN, V8), card(BELL, V10)),
                    card(HEART, V10));
            return null;
        });
        AppDriver.waitFor("the human's turn", () -> AppDriver.awaitsTouch(layer));
        // Each effect is one line in effects(), so the trailing newline stops an id from matching
        // just the start of a longer id.
        assertTrue(effects().contains(R.raw.snd_shuffle + "\n"));
        assertTrue(effects().contains(R.raw.snd_took_card + "\n"));

        // Cleared so that the exact list below holds only the effects of this drag and the AI's
        // reply.
        ShadowLog.clear();
        GermanCard top = context.getDrawingStack().getTopCard();
        CGPoint from = AppDriver.cardPoint(top);
        // Drags the drawing stack's top card to (165, 30) in the coordinates drag takes; the AI
        // then answers with the heart ace.
        AppDriver.drag(from.x, from.y, 165, 30);
        AppDriver.waitFor("the AI's ace", () -> context.getLastPlayedCard().equals(card(HEART, ACE)) && AppDriver.awaitsTouch(layer));
        // Order matters here: taking a card, then the AI's played card, then one voice line, and
        // nothing else.
        assertEquals(R.raw.snd_took_card + "\n" + R.raw.snd_played_card + "\n" + R.raw.dab_stojis + "\n", effects());

        // Both switches are flipped on the shared preferences layer while the game is running.
        PreferencesLayer.sharedLayer().soundsOn = false;
        PreferencesLayer.sharedLayer().dabingOn = false;
        ShadowLog.clear();
        AppDriver.tap(165, 143);
        AppDriver.waitFor("the AI's draw", () -> context.getPlayers().get(1).getCards().size() == 5 && AppDriver.awaitsTouch(layer));
        // Every logged effect ends in a newline, so no newline means no effect; the message shows
        // what was logged if this fails.
        assertFalse(effects(), effects().contains("\n"));
    }

    /**
     * Builds one line per SoundEngine message that starts with "playEffect ", keeping the text
     * after that prefix in log order, so "playEffect 42" becomes "42" and a newline.
     */
    private static String effects() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine")) {
            if (item.msg.startsWith("playEffect ")) {
                log.append(item.msg.substring("playEffect ".length())).append('\n');
            }
        }
        return log.toString();
    }
}
