package com.evnorix.gamecore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.state.ActionResult;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;
import com.evnorix.gamecore.game.renderer.CardRenderer;
import com.evnorix.gamecore.game.renderer.CardRendererProvider;
import com.evnorix.gamecore.util.ThreadUtil;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the app as the host and a person would: starts MainActivity, runs work on the engine's
 * thread, touches the screen and reads what the running scene shows.
 */
public final class AppDriver {

    /**
     * Upper bound, in milliseconds, for every wait in this class.
     */
    public static final long TIMEOUT_MS = 20000;

    /**
     * The order matches the contents written by writeOldScore.
     */
    public static final String[] OLD_SCORE_FILES = {"save.dat", "plrhand.dat", "opphand.dat", "deck.dat", "pg.dat"};

    private AppDriver() {
    }

    /** Creates, starts and resumes MainActivity, then lets its start-up run to the main menu. */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Moves the main looper's clock on by 600 ms, so delayed start-up work runs before polling
        // begins.
        idleMain(600);
        waitFor("the main menu", () -> CCDirector.sharedDirector().getRunningScene() instanceof MenuScene);
        return controller;
    }

    public static void idleMain(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Polls, running the main looper's due work meanwhile, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Runs main-looper work that is due; work posted there would not progress otherwise.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition reads engine state, so it is checked on the engine's thread.
            if (onGl(condition::getAsBoolean)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; the scene shows " + visibleLabels());
            }
            // A 20 ms pause between polls, so the engine's thread gets time to run.
            SystemClock.sleep(20);
        }
    }

    /** Runs the call on the engine's thread and waits for its result. */
    public static <T> T onGl(Callable<T> call) {
        // Already on the engine's thread: runs at once, since queueing and then waiting here would
        // never return.
        if (ThreadUtil.isOnGlThread()) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        CCDirector.sharedDirector().getOpenGLView().queueEvent(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            } finally {
                done.countDown();
            }
        });
        try {
            // A thread that never answers fails the test instead of blocking it.
            if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw new AssertionError("the engine's thread did not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure.get() != null) {
            // A failure on the engine's thread is rethrown in the caller, so the test fails where
            // the call was made.
            throw new AssertionError(failure.get());
        }
        return result.get();
    }

    /** Activates the visible menu item with that text on the engine's thread. */
    public static void activate(String text) {
        onGl(() -> {
            CCNode item = find(node -> node instanceof CCMenuItem && hasLabel(node, text));
            if (item == null) {
                throw new IllegalStateException("no menu item " + text + " in " + visibleLabels());
            }
            ((CCMenuItem) item).activate();
            return null;
        });
        // Lets main-thread work posted by the item's handler run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Activates the visible toggle that stands at that height, as a tap on it would. */
    public static void activateToggle(float y) {
        onGl(() -> {
            // Height is compared exactly, so y must equal the toggle's position as it was set.
            CCNode toggle = find(node -> node instanceof CCMenuItemToggle && node.getPosition().y == y);
            if (toggle == null) {
                throw new IllegalStateException("no toggle at " + y);
            }
            ((CCMenuItemToggle) toggle).activate();
            return null;
        });
    }

    private static boolean hasLabel(CCNode node, String text) {
        for (CCNode child : node.getChildren()) {
            if (child instanceof CCLabel && text.equals(((CCLabel) child).getString())) {
                return true;
            }
        }
        return false;
    }

    /** The first visible label of the running scene with that text. */
    public static CCLabel label(String text) {
        return (CCLabel) onGl(() -> find(node -> node instanceof CCLabel && text.equals(((CCLabel) node).getString())));
    }

    /** The first visible node of the running scene, in tree order, that matches. */
    private static CCNode find(Predicate<CCNode> matches) {
        return find(CCDirector.sharedDirector().getRunningScene(), matches);
    }

    private static CCNode find(CCNode node, Predicate<CCNode> matches) {
        // Hidden nodes and everything under them are skipped, as a person could neither see nor
        // touch them.
        if (node == null || !node.getVisible()) {
            return null;
        }
        if (matches.test(node)) {
            return node;
        }
        for (CCNode child : node.getChildren()) {
            CCNode found = find(child, matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the table's menu button and waits for the menu. */
    public static void tapTableMenu() {
        // The menu button's point in the table's layout.
        tap(415, 240);
        waitFor("the menu", () -> CCDirector.sharedDirector().getRunningScene() instanceof MenuScene);
    }

    /** The texts of the labels the running scene shows, each once, in tree order. */
    public static List<String> visibleLabels() {
        List<String> labels = new ArrayList<>();
        collect(CCDirector.sharedDirector().getRunningScene(), labels);
        return labels;
    }

    private static void collect(CCNode node, List<String> labels) {
        if (node == null || !node.getVisible()) {
            return;
        }
        if (node instanceof CCLabel) {
            // Texts are trimmed; blank labels are left out and a repeated text, such as a label
            // and its shadow, is listed once.
            String text = ((CCLabel) node).getString().trim();
            if (!text.isEmpty() && !labels.contains(text)) {
                labels.add(text);
            }
        }
        for (CCNode child : node.getChildren()) {
            collect(child, labels);
        }
    }

    public static GameLayer gameLayer() {
        return ((GameScene) SceneManager.sharedManager().scenes.get(1)).gameLayer;
    }

    /** Where the card's sprite stands now, in layout points. */
    public static CGPoint cardPoint(GermanCard card) {
        return onGl(() -> {
            // The renderer provider and the sprite are private fields, read by reflection.
            Object provider = field(GameLayerBase.class, gameLayer(), "cardRendererProvider");
            Object renderer = ((CardRendererProvider<?, ?, GermanCard, ?>) provider).getRenderer(card);
            return ((CCSprite) field(CardRenderer.class, renderer, "sprite")).getPosition();
        });
    }

    /**
     * Orders the drawing stack so that the deal gives these hands (player 0 first, one card at a
     * time), then turns the first card onto the played pile and leaves the next draws on top.
     */
    public static void orderDeal(CardList<GermanCard> stack, List<GermanCard> first, List<GermanCard> second, GermanCard played,
                                 GermanCard... nextDraws) {
        List<GermanCard> dealt = new ArrayList<>();
        // Hands alternate card by card, so second needs at least as many cards as first.
        for (int i = 0; i < first.size(); i++) {
            dealt.add(first.get(i));
            dealt.add(second.get(i));
        }
        dealt.add(played);
        dealt.addAll(Arrays.asList(nextDraws));
        List<GermanCard> rest = new ArrayList<>();
        stack.forEach(rest::add);
        // The rest keeps the stack's order, minus every card the deal will use.
        rest.removeAll(dealt);
        CardList<GermanCard> ordered = new CardList<>();
        for (GermanCard card : rest) {
            stack.moveCardTo(card, ordered);
        }
        // Dealt cards are moved last and in reverse, so dealt.get(0) lands where the deal takes
        // its first card.
        for (int i = dealt.size() - 1; i >= 0; i--) {
            stack.moveCardTo(dealt.get(i), ordered);
        }
        ordered.moveAllTo(stack);
    }

    public static GermanCard card(GermanCard.Suit suit, GermanCard.Rank rank) {
        return new GermanCard(suit, rank);
    }

    /** Writes the old version's five files; a non-zero error makes the check value wrong. */
    public static void writeOldScore(Context activity, int moneyTop, int money, int error) throws IOException {
        List<Integer> playerHand = Arrays.asList(3, 7);
        List<Integer> opponentHand = Arrays.asList(12);
        List<Integer> deck = Arrays.asList(1, 2, 30);
        List<Integer> played = Arrays.asList(5);
        // Each list's sum is weighted by its file position: 20 + 36 + 132 + 25 = 213.
        int cardSum = (3 + 7) * 2 + 12 * 3 + (1 + 2 + 30) * 4 + 5 * 5;
        Map<String, Integer> save = new HashMap<>();
        save.put("multiplier", 2);
        save.put("color", 1);
        save.put("money", money);
        save.put("moneytop", moneyTop);
        // With money 100 and moneytop 200 this is 520 + 551 + 4935 + 5908 = 11914, so with no
        // error check is 11914 * 2 + 128259 + 213 * 31 = 158690.
        int fields = (2 + 18) * 26 + (1 + 28) * 19 + (money + 5) * 47 + (moneyTop + 11) * 28;
        save.put("check", fields * 2 + 128259 + cardSum * 31 + error);
        Serializable[] contents = {new HashMap<>(save), new ArrayList<>(playerHand), new ArrayList<>(opponentHand),
                new ArrayList<>(deck), new ArrayList<>(played)};
        for (int i = 0; i < OLD_SCORE_FILES.length; i++) {
            // Mode 0 is MODE_PRIVATE; each file is written anew.
            try (ObjectOutputStream out = new ObjectOutputStream(activity.openFileOutput(OLD_SCORE_FILES[i], 0))) {
                out.writeObject(contents[i]);
            }
        }
    }

    /** True while the player on turn may act by touch. */
    public static boolean awaitsTouch(GameLayer layer) {
        Collection<PlayerAction> actions = layer.getAvailablePlayerActions();
        // Null or empty actions mean nobody may act by touch now.
        return actions != null && !actions.isEmpty() && layer.isUserInteractionEnabled();
    }

    /**
     * Makes one move for the player on turn, as a person would: shows a face-down hand, picks a
     * suit, plays the first playable card, else skips or ends the turn with the token, else draws.
     */
    public static void playOneMove(GameLayer layer) {
        FaraonGameContext context = layer.gameContext;
        boolean bottom = context.getCurrentPlayerIndex() == 0;
        boolean hotseat = context.getGameType() == GameType.HOTSEAT;
        // An open suit picker takes the move; its point differs for player 0 at the bottom and
        // player 1 at the top.
        if (onGl(() -> layer.colorLayer.getVisible())) {
            tap(bottom ? 125 : 140, bottom ? 179 : 219);
            return;
        }
        Collection<PlayerAction> actions = layer.getAvailablePlayerActions();
        // Turning a face-down hand up counts as the whole move.
        if (layer.getCurrentPlayerRenderer().isFlipped()) {
            tap(165, bottom ? 30 : 300);
            waitFor("the hand to be shown", () -> !layer.getCurrentPlayerRenderer().isFlipped());
            return;
        }
        CardAction<GermanCard> play = null;
        CardAction<GermanCard> draw = null;
        for (PlayerAction action : actions) {
            if (action instanceof CardAction) {
                CardAction<GermanCard> cardAction = (CardAction<GermanCard>) action;
                // The first card that can be played is kept; for drawing, the last draw action
                // seen is used.
                if (cardAction.getTarget() == PlayerAction.Target.PLAYED_CARDS && play == null) {
                    play = cardAction;
                } else if (cardAction.getTarget() == PlayerAction.Target.PLAYER_HAND) {
                    draw = cardAction;
                }
            }
        }
        // The move counts as taken once the pending result is another object, compared by
        // identity.
        ActionResult before = context.getPendingActionResult();
        if (play != null) {
            CGPoint from = grabPoint(layer, play.getCard());
            // A card is played by dropping it on the sprite of the last played card.
            CGPoint to = cardPoint(context.getLastPlayedCard());
            drag(from.x, from.y, to.x, to.y);
        } else if (actions.contains(TurnSkipAction.INSTANCE) || actions.contains(TurnDoneAction.INSTANCE)) {
            // In hot-seat the skip or done token stands at a height that depends on the player;
            // otherwise it is at 143.
            tap(165, hotseat ? (bottom ? 125 : 205) : 143);
        } else {
            // Reached only when nothing can be played or skipped, so a draw action must be on
            // offer.
            CGPoint from = cardPoint(draw.getCard());
            drag(from.x, from.y, 165, bottom ? 30 : 300);
        }
        waitFor("the move to be taken", () -> context.getPendingActionResult() != before);
    }

    /** A point of the hand card that no other card covers, where a finger would take it. */
    public static CGPoint grabPoint(GameLayer layer, GermanCard card) {
        CGPoint center = cardPoint(card);
        return onGl(() -> {
            // Tries offsets up to 20 right and 40 up, and the same left and down, in 5-point
            // steps; the first point where this card is topmost wins.
            for (int dy = 0; dy <= 40; dy += 5) {
                for (int dx = 0; dx <= 20; dx += 5) {
                    for (CGPoint p : new CGPoint[]{CGPoint.ccp(center.x + dx, center.y + dy), CGPoint.ccp(center.x - dx, center.y - dy)}) {
                        if (card.equals(layer.getCurrentPlayerRenderer().getCardAt(layer.gameContext, p, 0, 0))) {
                            return p;
                        }
                    }
                }
            }
            throw new IllegalStateException("no free point on " + card);
        });
    }

    /** Plays by touches until the round's popup shows. */
    public static void playRound(GameLayer layer) {
        // The whole round gets 240 s, apart from each single wait's 20 s.
        long end = System.currentTimeMillis() + 240000;
        while (true) {
            // An open suit picker also needs a move, even when no actions are offered.
            waitFor("a touch to be awaited", () -> layer.winScreenLayer.getVisible()
                    || layer.colorLayer.getVisible() || awaitsTouch(layer));
            if (onGl(() -> layer.winScreenLayer.getVisible())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the round did not end");
            }
            playOneMove(layer);
        }
    }

    private static Object field(Class<?> owner, Object target, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** A tap at a point of the 480x320 layout grid. */
    public static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A drag from one layout point to another. */
    public static void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /** Hands one event to the engine's view and waits until the engine has dispatched it. */
    public static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Layout y grows upward and view y downward, so y is flipped against the 320-point height;
        // x and y are passed unscaled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 320 - y, 0);
        CCDirector.sharedDirector().getOpenGLView().onTouchEvent(event);
        event.recycle();
        // An empty call queued behind the touch, so returning means the engine has handled it.
        onGl(() -> null);
    }
}
