/*
 * Tests Faraon's rules by running FaraonGame with its real states on the engine's thread, for two
 * HumanPlayers in a hotseat context. A listener takes the table's place, fixes the deal and
 * answers each animation event with a continue. deal builds the context and broker, orders the
 * stack so both hands and the turned card are known, starts the game and waits in settle. settle
 * returns once the game pauses for a play, a suit choice or the end of the round. Each move goes
 * through act, which sends a PlayerActionEvent on the engine thread and settles again, and
 * offered, playable and drawOffered read the choices of the pending PlayEvent.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.faraon.model.FaraonGame;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.GermanDeck;
import com.evnorix.gamecore.game.model.HumanPlayer;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.ChooseSuitEvent;
import com.evnorix.gamecore.game.model.event.ContinueEvent;
import com.evnorix.gamecore.game.model.event.DealCardsEvent;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;
import com.evnorix.gamecore.game.model.event.PlayEvent;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.SuitChosenAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The Faraon rules through FaraonGame with its real states and transitions, on the engine's
 * thread, between two players whose moves the tests make.
 */
@RunWith(RobolectricTestRunner.class)
public class FaraonRulesTest {

    /**
     * The leaf under knave, which the tests play as the card that cancels owed draws.
     */
    private static final GermanCard FARAON = card(LEAVE, UNDER_KNAVE);

    private EventBroker broker;
    private FaraonGameContext context;
    private FaraonGame game;
    private EventBroker.EventListener table;

    @Before
    public void attachTheEngine() {
        // The director is shared across tests, so a view is attached only while none is; the
        // engine-thread calls below queue their work on it.
        if (CCDirector.sharedDirector().getOpenGLView() == null) {
            CCDirector.sharedDirector().attachInView(new CCGLSurfaceView(RuntimeEnvironment.getApplication()));
        }
    }

    /** Deals these hands and turns that card, with that many of the stack's lowest cards moved under it. */
    private void deal(List<GermanCard> first, List<GermanCard> second, GermanCard played, int cardsUnderPlayed) {
        // Every deal makes a new context and broker, so no state carries from one test to the
        // next.
        List<Player<GermanCard, FaraonGameContext>> players = new ArrayList<>();
        players.add(new HumanPlayer<>("first"));
        players.add(new HumanPlayer<>("second"));
        context = new FaraonGameContext(GameType.HOTSEAT, new GermanDeck(), players);
        broker = new EventBroker();
        // Stands in for the table's animations: each one ends at once with a continue event.
        table = event -> {
            // Reorders the shuffled stack so dealing hands out first and second alternately,
            // player 0 first, with the turned card next.
            if (event.isType("shuffleDeck")) {
                AppDriver.orderDeal(context.getDrawingStack(), first, second, played);
            } else if (event instanceof DealCardsEvent && ((DealCardsEvent) event).getPlayerIndex() < 0) {
                context.getPlayedCards().moveTopCardTo(context.getDrawingStack());
                for (int i = 0; i < cardsUnderPlayed; i++) {
                    context.getDrawingStack().moveBottomCardTo(context.getPlayedCards());
                }
                context.getDrawingStack().moveTopCardTo(context.getPlayedCards());
            }
            // Answering every registered event at once lets the game run on with no animation.
            broker.postEvent(new ContinueEvent());
        };
        broker.registerListener(table, true, "resetPlayGround", "shuffleDeck", "dealCards", "playedCardsToDrawStack");
        game = new FaraonGame(context, broker);
        AppDriver.onGl(() -> {
            game.start();
            return null;
        });
        settle();
    }

    private void deal(List<GermanCard> first, List<GermanCard> second, GermanCard played) {
        deal(first, second, played, 0);
    }

    /**
     * Any other pending event means the game is still working through its states, so the tests
     * read nothing until one of these three is pending.
     */
    private void settle() {
        AppDriver.waitFor("a pause for a player", () -> {
            Event event = context.getPendingActionResult().getPendingEvent();
            return event instanceof PlayEvent || event instanceof ChooseSuitEvent || event instanceof FinishGameEvent;
        });
    }

    /**
     * The hand, the stack and the pending result are checked right after this, which is safe
     * because settle has waited for the next pause.
     */
    private void act(PlayerAction action) {
        AppDriver.onGl(() -> {
            broker.sendEvent(new PlayerActionEvent(action));
            return null;
        });
        settle();
    }

    private void play(GermanCard card) {
        act(new CardAction<>(card, PlayerAction.Target.PLAYED_CARDS));
    }

    private void draw() {
        // Names the stack's top card as the card to move into the hand.
        act(new CardAction<>(context.getDrawingStack().getTopCard(), PlayerAction.Target.PLAYER_HAND));
    }

    private List<PlayerAction> offered() {
        // Casts the pending event, so it may be called only while a PlayEvent is pending, not
        // during a suit choice or at the end of the round.
        return new ArrayList<>(((PlayEvent) context.getPendingActionResult().getPendingEvent()).getAvailablePlayerActions());
    }

    /**
     * Keeps the order in which the actions are offered, and the assertions compare lists, so they
     * expect playable cards in hand order.
     */
    private List<GermanCard> playable() {
        List<GermanCard> cards = new ArrayList<>();
        for (PlayerAction action : offered()) {
            if (action instanceof CardAction && ((CardAction<GermanCard>) action).getTarget() == PlayerAction.Target.PLAYED_CARDS) {
                cards.add(((CardAction<GermanCard>) action).getCard());
            }
        }
        return cards;
    }

    private boolean drawOffered() {
        for (PlayerAction action : offered()) {
            if (action instanceof CardAction && ((CardAction<GermanCard>) action).getTarget() == PlayerAction.Target.PLAYER_HAND) {
                return true;
            }
        }
        return false;
    }

    private Player<GermanCard, FaraonGameContext> player(int index) {
        return context.getPlayers().get(index);
    }

    /** Moves all but the given card from the hand back to the stack, so that card is the last one. */
    private void keepOnly(int playerIndex, GermanCard last) {
        // Works on the engine thread and bypasses the game's rules: with a five-card hand, four
        // cards go back to the stack.
        AppDriver.onGl(() -> {
            List<GermanCard> cards = new ArrayList<>();
            player(playerIndex).getCards().forEach(cards::add);
            cards.remove(last);
            for (GermanCard card : cards) {
                player(playerIndex).getCards().moveCardTo(card, context.getDrawingStack());
            }
            return null;
        });
    }

    /** The action as a saved game gives it back: written out and read in again. */
    private static PlayerAction saved(PlayerAction action) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(action);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (PlayerAction) in.readObject();
        }
    }

    private static List<GermanCard> hand(GermanCard... cards) {
        return Arrays.asList(cards);
    }

    @Test
    public void sameSuitOrRankIsPlayableAndThePlayerOnTurnPasses() {
        deal(hand(card(ACORN, V8), card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, V7), card(HEART, KING), card(LEAVE, V10), card(BELL, KING), card(HEART, V8)),
                card(ACORN, V9));

        assertEquals(0, context.getCurrentPlayerIndex());
        // With ACORN 9 turned, ACORN 8 matches the suit and BELL 9 the rank, and drawing is
        // offered as well.
        assertEquals(hand(card(ACORN, V8), card(BELL, V9)), playable());
        assertTrue(drawOffered());
        play(card(BELL, V9));
        assertEquals(1, context.getCurrentPlayerIndex());
        // After BELL 9, player 1 may follow with bells only, as no nine is in that hand.
        assertEquals(hand(card(BELL, V7), card(BELL, KING)), playable());
    }

    @Test
    public void sevensAddThreeEachAndTheOwedCardsAreDrawnOneByOne() {
        deal(hand(card(ACORN, V7), card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, V7), card(HEART, KING), card(LEAVE, V10), card(BELL, KING), card(HEART, V8)),
                card(ACORN, V9));

        play(card(ACORN, V7));
        assertEquals(3, context.getCardsCountToDraw());
        // Once a seven is owed, only a seven answers it, whatever its suit.
        assertEquals(hand(card(BELL, V7)), playable());
        play(card(BELL, V7));
        assertEquals(6, context.getCardsCountToDraw());
        assertEquals(0, context.getCurrentPlayerIndex());
        // Two sevens make 6 owed, and player 0 has no seven, so no card is playable and only
        // drawing is left.
        assertEquals(hand(), playable());

        // Each draw lowers the count by one and keeps the turn until nothing is owed.
        for (int owed = 5; owed > 0; owed--) {
            draw();
            assertEquals(owed, context.getCardsCountToDraw());
            assertEquals(0, context.getCurrentPlayerIndex());
            assertEquals(hand(), playable());
        }
        draw();
        assertEquals(0, context.getCardsCountToDraw());
        // Four cards left after the seven, plus six drawn, makes 10.
        assertEquals(10, player(0).getCards().size());
        assertEquals(1, context.getCurrentPlayerIndex());
    }

    @Test
    public void theFaraonCancelsTheOwedCardsAndAnyCardAnswersIt() {
        deal(hand(card(ACORN, V7), card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(FARAON, card(HEART, KING), card(LEAVE, V8), card(BELL, KING), card(HEART, V8)),
                card(ACORN, V9));

        play(card(ACORN, V7));
        // The Faraon is the only card that answers the seven.
        assertEquals(hand(FARAON), playable());
        play(FARAON);
        assertEquals(0, context.getCardsCountToDraw());
        assertEquals(0, context.getCardsMaxCountToDraw());
        assertEquals(0, context.getCurrentPlayerIndex());
        // The seven's count and its maximum both go to 0, and player 0 may then play any of the
        // four cards left.
        assertEquals(hand(card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)), playable());
    }

    @Test
    public void anAceIsAnsweredWithAnAceOrASkip() throws Exception {
        deal(hand(card(ACORN, ACE), card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, ACE), card(ACORN, KING), card(LEAVE, V8), card(BELL, KING), card(HEART, V8)),
                card(ACORN, V9));

        play(card(ACORN, ACE));
        assertEquals(1, context.getCurrentPlayerIndex());
        // An ace is answered by the other ace or by skipping; drawing is not offered.
        assertEquals(hand(card(BELL, ACE)), playable());
        assertFalse(drawOffered());
        assertTrue(offered().contains(TurnSkipAction.INSTANCE));
        assertTrue(new HashSet<>(offered()).contains(saved(TurnSkipAction.INSTANCE)));

        act(TurnSkipAction.INSTANCE);
        assertEquals(0, context.getCurrentPlayerIndex());
        // Skipping leaves player 1's five cards as they were and hands the turn back, where
        // drawing is offered again and skipping is not.
        assertEquals(5, player(1).getCards().size());
        assertTrue(drawOffered());
        assertFalse(offered().contains(TurnSkipAction.INSTANCE));
    }

    @Test
    public void theOverKnavesPlayerChoosesTheSuitTheNextPlayerMustFollow() {
        deal(hand(card(BELL, OVER_KNAVE), card(BELL, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, V7), card(HEART, KING), card(LEAVE, V8), card(ACORN, V10), card(HEART, V8)),
                card(ACORN, V9));

        assertTrue(playable().contains(card(BELL, OVER_KNAVE)));
        play(card(BELL, OVER_KNAVE));
        // The turn stays with player 0 until a suit is chosen.
        assertTrue(context.getPendingActionResult().getPendingEvent() instanceof ChooseSuitEvent);
        assertEquals(0, context.getCurrentPlayerIndex());

        act(new SuitChosenAction<GermanCard.Suit, GermanCard>(HEART));
        assertEquals(HEART, context.getChosenSuit());
        assertEquals(1, context.getCurrentPlayerIndex());
        // With hearts chosen, only the hearts in player 1's hand are playable, not BELL 7 even
        // though the over knave was a bell.
        assertEquals(hand(card(HEART, KING), card(HEART, V8)), playable());
        play(card(HEART, KING));
        assertEquals(null, context.getChosenSuit());
        // Playing on the chosen suit clears it, so player 0 then follows HEART KING by suit or by
        // rank.
        assertEquals(hand(card(LEAVE, KING), card(HEART, V10)), playable());
    }

    @Test
    public void aPlayerWithAnotherCardOfTheRankPlaysAgainOrEndsTheTurn() throws Exception {
        deal(hand(card(BELL, V9), card(LEAVE, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, V7), card(HEART, KING), card(LEAVE, V8), card(ACORN, KING), card(HEART, V8)),
                card(ACORN, V9));

        play(card(BELL, V9));
        assertEquals(0, context.getCurrentPlayerIndex());
        // Holding another nine, player 0 keeps the turn and may play only that nine or end the
        // turn with TurnDone.
        assertEquals(hand(card(LEAVE, V9)), playable());
        assertFalse(drawOffered());
        assertTrue(offered().contains(TurnDoneAction.INSTANCE));
        assertTrue(new HashSet<>(offered()).contains(saved(TurnDoneAction.INSTANCE)));

        act(TurnDoneAction.INSTANCE);
        assertEquals(1, context.getCurrentPlayerIndex());
        assertEquals(card(BELL, V9), context.getLastPlayedCard());
        // Ending the turn leaves BELL 9 on top, so player 1 may play BELL 7.
        assertEquals(hand(card(BELL, V7)), playable());
    }

    @Test
    public void drawingTheStacksLastCardRefillsItFromThePlayedCards() {
        deal(hand(card(BELL, V9), card(LEAVE, V9), card(LEAVE, KING), card(HEART, V10), card(BELL, V8)),
                hand(card(BELL, V7), card(HEART, KING), card(LEAVE, V8), card(ACORN, KING), card(HEART, V8)),
                card(ACORN, V9), 20);
        // Ten cards dealt and 21 on the pile leave one card on the stack.
        assertEquals(1, context.getDrawingStack().size());
        assertEquals(21, context.getPlayedCards().size());

        // Drawing the last card refills the stack from the pile: 20 cards go back and ACORN 9
        // stays on top.
        draw();
        assertEquals(6, player(0).getCards().size());
        assertEquals(20, context.getDrawingStack().size());
        assertEquals(1, context.getPlayedCards().size());
        assertEquals(card(ACORN, V9), context.getLastPlayedCard());
        assertEquals(1, context.getCurrentPlayerIndex());
    }

    @Test
    public void theHeartSevenBringsBackAPlayerWhoWentOut() {
        deal(hand(card(HEART, V10), card(BELL, V9), card(LEAVE, KING), card(ACORN, V10), card(BELL, V8)),
                hand(card(HEART, V7), card(HEART, KING), card(LEAVE, V8), card(ACORN, KING), card(BELL, V7)),
                card(HEART, V9));

        // Player 0 holds only HEART 10, so playing it empties the hand.
        keepOnly(0, card(HEART, V10));
        play(card(HEART, V10));
        assertTrue(player(0).getCards().isEmpty());
        assertEquals(1, context.getCurrentPlayerIndex());
        // After a player goes out, the other may only play the heart seven, so neither HEART KING
        // nor a draw is offered.
        assertEquals(hand(card(HEART, V7)), playable());
        assertFalse(drawOffered());

        play(card(HEART, V7));
        assertEquals(0, context.getCurrentPlayerIndex());
        // The heart seven puts player 0 back on turn owing 3 cards, with drawing offered.
        assertEquals(3, context.getCardsCountToDraw());
        assertTrue(drawOffered());
    }

    @Test
    public void aPlayerWhoWentOutWithASevenStillOwesAndCantWin() {
        deal(hand(card(ACORN, V7), card(BELL, V9), card(LEAVE, KING), card(ACORN, V10), card(BELL, V8)),
                hand(card(BELL, ACE), card(HEART, KING), card(LEAVE, V8), card(ACORN, KING), card(BELL, V7)),
                card(ACORN, V9));

        keepOnly(0, card(ACORN, V7));
        play(card(ACORN, V7));
        // Going out with a seven ends the round, yet player 0 still owes 3, so player 1 wins with
        // an amount of 0.
        FinishGameEvent finish = (FinishGameEvent) context.getPendingActionResult().getPendingEvent();
        assertEquals(3, context.getCardsCountToDraw());
        assertEquals(1, finish.getWinnerPlayerIndex());
        assertEquals(0, finish.getAmount());
        assertTrue(player(1).isWinner());
        assertFalse(player(0).isWinner());
    }

    @Test
    public void theRoundEndsWhenAPlayerPlaysTheLastCardAndTheOthersHandsAreCounted() {
        deal(hand(card(ACORN, V10), card(BELL, V9), card(LEAVE, KING), card(ACORN, V8), card(BELL, V8)),
                hand(card(BELL, ACE), card(HEART, KING), card(LEAVE, V8), card(BELL, OVER_KNAVE), card(LEAVE, UNDER_KNAVE)),
                card(ACORN, V9));

        // Player 0 goes out with ACORN 10, leaving player 1's five cards to be counted.
        keepOnly(0, card(ACORN, V10));
        play(card(ACORN, V10));
        FinishGameEvent finish = (FinishGameEvent) context.getPendingActionResult().getPendingEvent();
        assertEquals(0, finish.getWinnerPlayerIndex());
        // The expected amount is 28, written as five terms for the five cards player 1 still
        // holds.
        assertEquals(11 + 4 + 8 + 3 + 2, finish.getAmount());
    }
}
