package com.evnorix.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.faraon.AiPlayer;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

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

        long end = System.currentTimeMillis() + 240000;
        while (!AppDriver.onGl(() -> layer.winScreenLayer.getVisible())) {
            assertTrue("the round did not end", System.currentTimeMillis() < end);
            AppDriver.waitFor("the human's turn or the end", () -> layer.winScreenLayer.getVisible()
                    || layer.colorLayer.getVisible() || humansTurn(layer));
            if (AppDriver.onGl(() -> layer.winScreenLayer.getVisible())) {
                break;
            }
            playOneMove(layer, context);
        }

        Player<GermanCard, FaraonGameContext> human = context.getPlayers().get(0);
        boolean won = human.isWinner();
        assertTrue(AppDriver.visibleLabels().contains(won ? "You won" : "You lost"));
        int points = human.getPoints();
        assertTrue(points != 500);
        assertEquals(points, human.getHighestPoints());

        AppDriver.waitFor("the next round", () -> context.getRound() == 2 && humansTurn(layer));
        assertEquals(5, human.getCards().size());
        assertTrue(AppDriver.visibleLabels().contains(points + " Kč"));
    }

    private static boolean humansTurn(GameLayer layer) {
        Collection<PlayerAction> actions = layer.getAvailablePlayerActions();
        return actions != null && !actions.isEmpty() && layer.gameContext.getCurrentPlayerIndex() == 0
                && layer.isUserInteractionEnabled();
    }

    /** Plays a card when one can be played, else skips or ends the turn, else draws. */
    static void playOneMove(GameLayer layer, FaraonGameContext context) {
        if (AppDriver.onGl(() -> layer.colorLayer.getVisible())) {
            AppDriver.tap(125, 179);
            return;
        }
        Collection<PlayerAction> actions = layer.getAvailablePlayerActions();
        CardAction<GermanCard> play = null;
        CardAction<GermanCard> draw = null;
        for (PlayerAction action : actions) {
            if (action instanceof CardAction) {
                CardAction<GermanCard> cardAction = (CardAction<GermanCard>) action;
                if (cardAction.getTarget() == PlayerAction.Target.PLAYED_CARDS && play == null) {
                    play = cardAction;
                } else if (cardAction.getTarget() == PlayerAction.Target.PLAYER_HAND) {
                    draw = cardAction;
                }
            }
        }
        if (play != null) {
            CGPoint from = AppDriver.cardPoint(play.getCard());
            CGPoint to = AppDriver.cardPoint(context.getLastPlayedCard());
            AppDriver.drag(from.x, from.y, to.x, to.y);
        } else if (actions.contains(TurnSkipAction.INSTANCE) || actions.contains(TurnDoneAction.INSTANCE)) {
            AppDriver.tap(165, 143);
        } else {
            CGPoint from = AppDriver.cardPoint(draw.getCard());
            AppDriver.drag(from.x, from.y, 165, 30);
        }
        AppDriver.waitFor("the move to be taken", () -> !humansTurn(layer) || layer.getAvailablePlayerActions() != actions);
    }
}
