/*
 * Runs the on-screen table of a card game on cocos2d: init builds the sprites, money labels,
 * renderers and popup layers once, and prepareGame then loads or creates the game context, lays
 * out the table for SOLO or HOTSEAT and starts a Game that shares this layer's EventBroker. Events
 * from the game reach onEvent, which turns them into animations; most of them, when done, post a
 * continue event on the same broker. Touches become PlayerActionEvents, gated by shared fields
 * that events and animations set and clear. Solo progress is saved to SharedPreferences after each
 * event, and old save files are read once to seed the high score.
 */
package com.evnorix.gamecore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

import com.evnorix.gamecore.game.ColorLayer;
import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.MoneyLabel;
import com.evnorix.gamecore.game.WinScreenLayer;
import com.evnorix.gamecore.game.model.Card;
import com.evnorix.gamecore.game.model.Game;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.DealCardsEvent;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.FinishGameEvent;
import com.evnorix.gamecore.game.model.event.PlayEvent;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.event.TurnEndEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;
import com.evnorix.gamecore.game.renderer.ActionFinishCallback;
import com.evnorix.gamecore.game.renderer.CardRenderer;
import com.evnorix.gamecore.game.renderer.CardRendererProvider;
import com.evnorix.gamecore.game.renderer.DrawingStackRenderer;
import com.evnorix.gamecore.game.renderer.PlayedCardsRenderer;
import com.evnorix.gamecore.game.renderer.PlayerRenderer;
import com.evnorix.gamecore.game.renderer.TokenRenderer;
import com.evnorix.gamecore.util.StringUtils;
import com.evnorix.gamecore.util.ThreadUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Abstract base whose subclasses bind the generic card and context types and implement the four
 * create methods at the end. onEvent is its EventBroker.EventListener callback, and the ccTouches
 * methods are its cocos2d touch callbacks.
 */
public abstract class GameLayerBase<S, R, C extends Card<S, R, C>, GC extends GameContext<C, GC>> extends CCLayer implements EventBroker.EventListener {

    private static final String TAG = "GameLayerBase";

    /**
     * Joined with a fixed suffix in both saveGameState and restoreGameState to form the xor key
     * for the stored context; if the two keys ever differ, restoreGameState fails to parse and
     * returns null.
     */
    private static String xorKeyPrefix = "';1DDA:#D$%E$#h%gfdcvD";

    /**
     * Vertical distance in points between the finger and a dragged card; it is added for the
     * bottom player and subtracted for the top player in ccTouchesBegan and ccTouchesMoved.
     */
    private static final int SELECTED_CARD_OFFSET = 40;

    /**
     * One broker is shared by the Game, both child layers and every sendContinueEvent callback, so
     * game events and UI continue events travel on the same channel.
     */
    protected final EventBroker eventBroker = new EventBroker();

    protected CCSprite backgroundSprite;
    protected CCSprite menuSprite;
    protected CCSprite walletSprite;
    protected MoneyLabel moneyLabel;
    protected MoneyLabel oppMoneyLabel;
    protected WinScreenLayer winScreenLayer;
    protected ColorLayer colorLayer;

    private PlayedCardsRenderer<C, GC> playedCardsRenderer;
    protected TokenRenderer<?, C, GC> tokenRenderer;
    private DrawingStackRenderer<C, GC> drawingStackRenderer;
    /**
     * Renderer i draws player i of the game context: index 0 sits at the bottom and index 1 at the
     * top, matching getCurrentPlayerIndex and DealCardsEvent indices.
     */
    private List<PlayerRenderer<C, GC>> playerRenderers = new ArrayList<PlayerRenderer<C, GC>>();

    private CardRendererProvider<S, R, C, GC> cardRendererProvider;

    private Game<C, GC, ?> game;
    protected GC gameContext;

    /**
     * True while onTurnFinish's redraw is running; it disables card interaction and menu hits
     * until the redraw's callback clears it.
     */
    private boolean refreshingPlayground;

    /**
     * Voice line id queued by playDabing, with 0 meaning none; onTurnFinish plays it once the turn
     * passes, and resetRenderers and onGameFinish drop it.
     */
    private int pendingDabingId = 0;
    /**
     * Actions for the card currently held under the finger; set in ccTouchesBegan, used while
     * dragging and on release, and cleared at the start of every event.
     */
    private List<PlayerAction> pendingPlayerActions;
    /**
     * Actions offered to a human player, set only in the play event's animation callback when the
     * player did not act on its own; null or empty keeps interaction off.
     */
    private Collection<PlayerAction> availablePlayerActions;

    /**
     * init runs from this constructor, so the abstract create methods it reaches run before any
     * subclass field initializers, and overrides must not rely on subclass fields.
     */
    public GameLayerBase() {
        init();
    }

    protected void init() {
        eventBroker.registerListener(this, false, "playerAction", "continue");

        // One parsed coordinates plist supplies the texture rects by image name to both the sprite
        // setup and the two popup layers.
        final LPTextureParser textureParser = LPTextureParser.parse("coordinates.plist");
        initRenderers(textureParser);
        initChildLayers(textureParser);

        // Registers this layer for targeted touches at priority 0 with swallowing on, so a touch
        // claimed by returning true from ccTouchesBegan delivers its later moved and ended calls
        // here.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    /**
     * Both popups sit at z 500 and 501, above every renderer, and start hidden; their visibility
     * is what isPopupShown and isUserInteractionEnabled check.
     */
    private void initChildLayers(final LPTextureParser textureParser) {
        this.colorLayer = new ColorLayer(eventBroker, getSpriteSheetName(), textureParser);
        addChild(this.colorLayer, 500);
        this.colorLayer.setPosition(CGPoint.ccp(165, 170));
        this.colorLayer.setVisible(false);

        this.winScreenLayer = new WinScreenLayer(eventBroker, getSpriteSheetName(), textureParser);
        this.winScreenLayer.setPosition(CGPoint.ccp(165, 170));
        this.winScreenLayer.setVisible(false);
        addChild(winScreenLayer, 501);
    }

    protected String getSpriteSheetName() {
        return "texture-hd.png";
    }

    /**
     * Order matters here: the sprite sheet comes first because the token renderer, sprites and
     * card renderer provider draw from it, and the stack, played-cards and player renderers all
     * share the single provider created below.
     */
    protected void initRenderers(final LPTextureParser textureParser) {
        // init renderers
        final CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet(getSpriteSheetName());
        spriteSheet.getTextureAtlas().getTexture().setAntiAliasTexParameters();
        addChild(spriteSheet, 1);

        this.tokenRenderer = createTokenRenderer(spriteSheet, textureParser);
        // The token stays hidden until the first play event shows it.
        this.tokenRenderer.setPosition(CGPoint.ccp(165, 173)).setVisible(false);

        this.backgroundSprite = CCSprite.sprite(spriteSheet, textureParser.rectForImage("desk.png"));
        this.backgroundSprite.setPosition(CGPoint.ccp(240, 160));
        spriteSheet.addChild(this.backgroundSprite, 0);

        this.menuSprite = CCSprite.sprite(spriteSheet, textureParser.rectForImage("tacekmenu.png"));
        this.menuSprite.setPosition(CGPoint.ccp(415, 240));
        spriteSheet.addChild(this.menuSprite, 1);

        this.walletSprite = CCSprite.sprite(spriteSheet, textureParser.rectForImage("wallet.png"));
        this.walletSprite.setPosition(CGPoint.ccp(405, 53));
        spriteSheet.addChild(this.walletSprite, 2);

        // Each amount is drawn twice: a gray copy at z 10, offset 2 points left and down, under a
        // white copy at z 11; MoneyLabel moves, rotates and updates the pair together.
        CCLabel moneyShadow = CCLabel.makeLabel("500 Kč", "markerfeltnormal.ttf", 20);
        moneyShadow.setPosition(CGPoint.ccp(410, 55));
        moneyShadow.setColor(ccColor3B.ccc3(60, 60, 60));
        addChild(moneyShadow, 10);
        CCLabel moneyLbl = CCLabel.makeLabel("500 Kč", "markerfeltnormal.ttf", 20);
        moneyLbl.setPosition(CGPoint.ccp(412, 57));
        moneyLbl.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(moneyLbl, 11);
        this.moneyLabel = new MoneyLabel(moneyLbl, moneyShadow);

        CCLabel oppMoneyShadow = CCLabel.makeLabel("500 Kč", "markerfeltnormal.ttf", 20);
        oppMoneyShadow.setPosition(CGPoint.ccp(410, 275));
        oppMoneyShadow.setColor(ccColor3B.ccc3(60, 60, 60));
        addChild(oppMoneyShadow, 10);
        CCLabel oppMoneyLbl = CCLabel.makeLabel("500 Kč", "markerfeltnormal.ttf", 20);
        oppMoneyLbl.setPosition(CGPoint.ccp(412, 273));
        oppMoneyLbl.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(oppMoneyLbl, 11);

        this.oppMoneyLabel = new MoneyLabel(oppMoneyLbl, oppMoneyShadow);

        // Only the hotseat layout shows the second player's amount.
        this.oppMoneyLabel.setVisible(false);

        this.cardRendererProvider = createCardRendererProvider(spriteSheet, textureParser);

        // Z order from back to front: played cards 100, drawing stack 150, top hand 200, bottom
        // hand 250, so the bottom hand overlaps everything else on the table.
        this.drawingStackRenderer = new DrawingStackRenderer<C, GC>(this.cardRendererProvider).setPosition(CGPoint.ccp(260, 170)).setZIndex(150);
        this.playedCardsRenderer = new PlayedCardsRenderer<C, GC>(this.cardRendererProvider).setPosition(CGPoint.ccp(80, 180)).setZIndex(100);

        this.playerRenderers.add(new PlayerRenderer<C, GC>(0, this.cardRendererProvider).setPosition(CGPoint.ccp(190, 15)).setZIndex(250));
        this.playerRenderers.add(new PlayerRenderer<C, GC>(1, this.cardRendererProvider).setPosition(CGPoint.ccp(190, 350)).setZIndex(200));
    }

    /**
     * Entry point for each new screen session; it must run before any event or touch because
     * nearly every other method reads gameContext. The table is drawn at once with no animation,
     * and the game starts later on the GL thread.
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    public final void prepareGame(final GameType gametype) throws IOException {
        // saveGameState writes only SOLO contexts, so for HOTSEAT this lookup normally finds
        // nothing and a fresh context is created.
        this.gameContext = restoreGameState(gametype);

        if (this.gameContext == null) {
            this.gameContext = createGameContext(gametype);
        }

        this.winScreenLayer.flip(true);
        this.winScreenLayer.setVisible(false);

        // The layout depends on the mode; prepareSoloGame also reads gameContext, so the context
        // must be assigned before this switch.
        switch (gametype) {
            case SOLO:
                prepareSoloGame();
                break;
            case HOTSEAT:
                prepareHotSeatGame();
                break;
        }

        // Any previous Game is finished before a new one is created on the same broker.
        if (this.game != null) {
            this.game.finish();
        }

        this.game = createGame(this.gameContext, this.eventBroker);

        // A zero duration with a null callback draws the table immediately and posts no continue
        // event.
        resetRenderers();
        renderPlayground(0, null);

        // Starting is posted to the GL thread because onEvent asserts that it runs there.
        ThreadUtil.doOnGlThread(new Runnable() {
            @Override
            public void run() {
                try {
                    game.start();
                } catch (Exception e) {
                    // A restored context that fails to start is reset and redrawn, and the game is
                    // started once more; an exception on that second start is not caught here.
                    Log.e(TAG, "can't start game, starting new game", e);
                    game.reset();
                    resetRenderers();
                    renderPlayground(0, null);
                    game.start();
                }
            }
        });

    }

    /**
     * Solo layout: the wallet is shown with one money label, the player's hand is at the bottom
     * face up, and the opponent's hand is at the top face down.
     */
    protected void prepareSoloGame() {
        this.walletSprite.setVisible(true);

        this.menuSprite.setPosition(415, 240);

        this.moneyLabel.setY(57);
        this.moneyLabel.rotate(0);

        this.oppMoneyLabel.setVisible(false);

        this.colorLayer.flip(true);

        this.playerRenderers.get(0).setFlipped(false).setPosition(CGPoint.ccp(165, 15));
        this.playerRenderers.get(1).setFlipped(true).setPosition(CGPoint.ccp(165, 350));

        this.tokenRenderer.setPosition(CGPoint.ccp(165, 173));

        // Seeding only happens while highestPoints is 0. The old files are read and then deleted.
        // For example, old points 800, old top 1200 and current points 500 give highest 1200 and
        // points 800. If reading fails, both old values are 0, so highest stays 0 and points are
        // unchanged.
        Player<C, GC> player = this.gameContext.getPlayers().get(0);
        if (player.getHighestPoints() == 0) {
            CompatScore oldScore = getHighScoreCompat(true);
            player.setHighestPoints(oldScore.maxPoints);
            player.setPoints(Math.max(oldScore.points, player.getPoints()));
        }
    }

    /**
     * Hotseat layout: both hands start face down until tapped, the second amount is shown at the
     * top, and the stack, played cards and token sit 5 points lower than in solo mode.
     */
    protected void prepareHotSeatGame() {
        this.walletSprite.setVisible(false);

        this.menuSprite.setPosition(415, 160);

        this.moneyLabel.setY(37);
        this.moneyLabel.rotate(0);

        this.oppMoneyLabel.setY(275);
        this.oppMoneyLabel.setVisible(true);
        this.oppMoneyLabel.rotate(0);

        this.colorLayer.flip(true);

        this.drawingStackRenderer.setPosition(CGPoint.ccp(260, 165));
        this.playedCardsRenderer.setPosition(CGPoint.ccp(80, 165));

        this.playerRenderers.get(0).setFlipped(true).setPosition(CGPoint.ccp(165, 15));
        this.playerRenderers.get(1).setFlipped(true).setPosition(CGPoint.ccp(165, 330));

        this.tokenRenderer.setPosition(CGPoint.ccp(165, 165));
    }
    
	// score read from the old save files
	private static class CompatScore { 
		int maxPoints; int points; 
	}
	/**
	 * Reads five serialized files and returns their scores only if the recomputed check matches.
	 * Any exception, such as a missing file, a bad cast or a missing map key hitting unboxing, is
	 * logged and gives zeros. With delete set, the finally block removes all five files whatever
	 * the outcome.
	 */
	private CompatScore getHighScoreCompat(boolean delete) {
		String filePath = "save.dat", plrHandFilePath = "plrhand.dat", oppHandFilePath = "opphand.dat", deckFilePath = "deck.dat", pgFilePath = "pg.dat";
		CompatScore score = new CompatScore();
    	try {
    		ObjectInputStream fis = new ObjectInputStream(MainActivity.activity.openFileInput( filePath ));
    		@SuppressWarnings("unchecked") Map<String, Integer> savedScore = (Map<String, Integer>) fis.readObject();
    		fis.close();
    		
    		ObjectInputStream fis1 = new ObjectInputStream(MainActivity.activity.openFileInput( plrHandFilePath ));
    		@SuppressWarnings("unchecked") List<Integer> playerHand = (List<Integer>) fis1.readObject();
    		fis1.close();
    		
    		ObjectInputStream fis2 = new ObjectInputStream(MainActivity.activity.openFileInput( oppHandFilePath ));
    		@SuppressWarnings("unchecked") List<Integer> opponentHand = (List<Integer>) fis2.readObject();
    		fis2.close();
    		
    		ObjectInputStream fis3 = new ObjectInputStream(MainActivity.activity.openFileInput( deckFilePath ));
    		@SuppressWarnings("unchecked") List<Integer> deck = (List<Integer>) fis3.readObject();
    		fis3.close();
    		
    		ObjectInputStream fis4 = new ObjectInputStream(MainActivity.activity.openFileInput( pgFilePath ));
    		@SuppressWarnings("unchecked") List<Integer> playedCards = (List<Integer>) fis4.readObject();
    		fis4.close();
    		
    		// Each list is weighted by its own factor. For example, hand [1,2] gives 6, opponent
    		// [3] gives 9, an empty deck gives 0 and played [4] gives 20, so cardSum is 35 and
    		// adds 35*31 = 1085 on top of twice the map check plus 128259, all in int arithmetic.
    		int cardSum = 0;
    		for (Integer n : playerHand) cardSum += n * 2;
    		for (Integer n : opponentHand) cardSum += n * 3;
    		for (Integer n : deck) 	cardSum += n * 4;
    		for (Integer n : playedCards) 		cardSum += n * 5;
    		int check = getHighScoreCheck(savedScore);
    		check = check * 2 + 128259 + (cardSum * 31);
    		// Unboxing a missing "check" entry throws; the catch below turns that into a zero
    		// score.
    		int storedCheck = savedScore.get("check");
    		
    		if (check == storedCheck) {
    		    score.maxPoints = savedScore.get("moneytop");
    		    score.points = savedScore.get("money");
    		}
    		
    	} catch (Exception e) {
    		Log.d(TAG, "can't restore old high score: " + e);
    	} finally {
    		// prepareSoloGame passes true and getHighScore passes false, so only the solo seeding
    		// consumes the old files.
    		if (delete) {
                MainActivity.activity.deleteFile(filePath);
                MainActivity.activity.deleteFile(plrHandFilePath);
                MainActivity.activity.deleteFile(oppHandFilePath);
                MainActivity.activity.deleteFile(deckFilePath);
                MainActivity.activity.deleteFile(pgFilePath);
            }
    	}
    	
    	return score;
    }
	
	/**
	 * Uses the saved SOLO context's highest points when one parses; otherwise it reads the old
	 * files without deleting them.
	 */
	public int getHighScore() {
		GC gc = restoreGameState(GameType.SOLO);
		return gc == null ? getHighScoreCompat(false).maxPoints : gc.getPlayers().get(0).getHighestPoints();
	}
    
    /**
     * A sound id of 0 means no sound, and the sounds preference must be on.
     */
    protected void playSound(final int soundId) {
    	if (soundId != 0 && PreferencesLayer.sharedLayer().soundsOn) {
    		SoundEngine.sharedEngine().playEffect(MainActivity.activity, soundId);
    	}
    }
    
    protected void playDabing(final int dabingId) {
    	playDabing(dabingId, false);
    }
    
    /**
     * If the id is 0 or voice is turned off, nothing changes, so an earlier queued id survives.
     * Otherwise the line either plays now and clears the queue, or replaces whatever was queued,
     * so only the latest queued line plays at turn end.
     */
    protected void playDabing(final int dabingId, boolean immediately) {
    	if (dabingId != 0 && PreferencesLayer.sharedLayer().dabingOn) {
    		if (immediately) {
    			SoundEngine.sharedEngine().playEffect(MainActivity.activity, dabingId);
    			this.pendingDabingId = 0;
    		} else {
    			this.pendingDabingId = dabingId;
    		}
    	}
    }

    public void goToMenu() {
    	SceneManager.sharedManager().runScene(0);
    }
    
    /**
     * All four keys must be present, or unboxing throws. For example, multiplier 1, color 2, money
     * 500 and moneytop 1000 give 19*26 + 30*19 + 505*47 + 1011*28 = 494 + 570 + 23735 + 28308 =
     * 53107.
     */
    protected int getHighScoreCheck(Map<String, Integer> savedScore) {
    	return ((savedScore.get("multiplier") + 18) * 26) + ((savedScore.get("color") + 28) * 19) + 
    			((savedScore.get("money") + 5) * 47) + ((savedScore.get("moneytop") + 11) * 28);
    }

    // ==========================================
    // rendering
    // ==========================================
    protected void renderPlayground(float animationDuration, ActionFinishCallback animationFinishCallback) {
        // With two player renderers, the nested callback waits for 3 + 2 = 5 completions before
        // running animationFinishCallback; renderMoney takes no callback and is not counted. A
        // null callback is passed straight through, so renderers report nothing.
        ActionFinishCallback nestedCallback;
        if (animationFinishCallback == null) {
            nestedCallback = null;
        } else {
            // tokenRenderer + drawingStackRenderer + playedCardsRenderer + PlayerRenderers
            nestedCallback = ActionFinishCallback.nested(3 + this.playerRenderers.size(), animationFinishCallback);
        }

        for (PlayerRenderer<C, GC> playerRenderer : this.playerRenderers) {
            playerRenderer.render(this.gameContext, animationDuration, nestedCallback);
        }
        this.playedCardsRenderer.render(this.gameContext, animationDuration, nestedCallback);
        this.tokenRenderer.render(this.gameContext, animationDuration, nestedCallback);
        renderMoney(animationDuration);
        this.drawingStackRenderer.render(this.gameContext, animationDuration, nestedCallback);
    }

    /**
     * SOLO shows only player 0's amount. In HOTSEAT both labels turn 180 degrees while player 1 is
     * to move and back to 0 for player 0. Any other game type leaves the labels as they are.
     */
    private void renderMoney(float animationDuration) {
        float rotation;
        switch (this.gameContext.getGameType()) {
            case SOLO:
                this.moneyLabel.setAmount(this.gameContext.getPlayers().get(0).getPoints());
                break;
            case HOTSEAT:
                if (this.gameContext.getCurrentPlayerIndex() == 1) {
                    rotation = 180;
                } else {
                    rotation = 0;
                }

                this.moneyLabel.setAmount(this.gameContext.getPlayers().get(0).getPoints()).rotate(rotation, animationDuration);
                this.oppMoneyLabel.setAmount(this.gameContext.getPlayers().get(1).getPoints()).rotate(rotation, animationDuration);
                break;
        }
    }

    // ==========================================
    // EventListener
    // ==========================================
    @Override
    public void onEvent(final Event event) {
        // The state is saved before the event is handled, and both action fields are cleared, so
        // interaction stays off until a play event's animation offers new actions.
        ThreadUtil.assertGlThread();
        saveGameState();

        Log.d(TAG, "onEvent " + event + ", gameContext: " + this.gameContext + ", availablePlayerActions: " + availablePlayerActions + ", pendingPlayerActions: " + pendingPlayerActions);
        this.pendingPlayerActions = null;
        this.availablePlayerActions = null;

        // Branches that animate pass a sendContinueEvent callback on the shared broker, labelled
        // for the log, so the continue event is sent only once that animation finishes.
        if (event.isType("resetPlayGround")) {
            onResetPlayGround();
        } else if (event.isType("shuffleDeck")) {
            BaseApplication.instance().logEvent("SHUFFLE_DECK");
            this.drawingStackRenderer.shuffle(this.gameContext, ActionFinishCallback.sendContinueEvent(this.eventBroker, "shuffle animation"));
        } else if (event.isType("playedCardsToDrawStack")) {
            this.drawingStackRenderer.shuffle(this.gameContext, ActionFinishCallback.sendContinueEvent(this.eventBroker, "drawing stack reshuffle animation"));
            // The played pile is redrawn at once with no callback; only the shuffle animation
            // reports completion.
            this.playedCardsRenderer.render(this.gameContext);
        } else if (event.isType("finishGame")) {
            onGameFinish((FinishGameEvent) event);
        } else if (event.isType("dealCards")) {
            DealCardsEvent dealCardsEvent = (DealCardsEvent) event;
            // A negative player index means the card went to the played pile rather than to a
            // hand.
            if (dealCardsEvent.getPlayerIndex() < 0) {
                this.playedCardsRenderer.render(this.gameContext, 0.3f, ActionFinishCallback.sendContinueEvent(this.eventBroker, "deal - playedCardsRenderer animation"));
            } else {
                this.playerRenderers.get(dealCardsEvent.getPlayerIndex()).render(this.gameContext, 0.3f, ActionFinishCallback.sendContinueEvent(this.eventBroker, "deal card animation"));
            }
        } else if (event.isType("turnEnd")) {
            onTurnFinish(((TurnEndEvent) event).getAnimationDuration(), ((TurnEndEvent) event).isNextPlayer());
        } else {
            // The current player is captured now and used later in the token callback, even if the
            // context changes during the 0.3 second animation.
            final Player<C, GC> currentPlayer = this.gameContext.getCurrentPlayer();

            if (event.isType("play")) {
                renderMoney(0.3f);

                // The decision waits for the token animation. If play returns true, the player
                // handled the event itself and no actions are offered; if it returns false, the
                // offered actions are stored, which enables touches, and the subclass hook gets
                // them along with the targeted subset.
                this.tokenRenderer.setVisible(true).render(this.gameContext, 0.3f, new ActionFinishCallback(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPlayer.play(gameContext, eventBroker, (PlayEvent) event)) {
                            availablePlayerActions = null;
                        } else {
                            availablePlayerActions = ((PlayEvent) event).getAvailablePlayerActions();
                            onPostPlayEvent(availablePlayerActions, findPlayableAvailableActions());
                        }
                    }
                }));
            } else if (event.isType("chooseSuit")) {
                // When the player does not choose a suit itself, the color popup is shown and
                // turned toward whichever seat is moving.
                if (!currentPlayer.chooseSuit(this.gameContext, this.eventBroker)) {
                    this.colorLayer.setVisible(true);
                    this.colorLayer.flip(isPlayingBottomPlayer());
                }
            }
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onPostPlayEvent(Collection<PlayerAction> availableActions, Collection<PlayerAction> playableActions) {
    }

    /**
     * Round 1 appears instantly, and later rounds animate for 0.5 seconds; the continue event
     * follows once all renderers finish.
     */
    protected void onResetPlayGround() {
        resetRenderers();
        renderPlayground(this.gameContext.getRound() == 1 ? 0 : 0.5f,
                ActionFinishCallback.sendContinueEvent(this.eventBroker, "onResetPlayGround animation"));
    }

    /**
     * Also called from ccTouchesEnded with nextPlayer false to animate a dropped card back, in
     * which case no queued voice plays and no hand is re-hidden.
     */
    private void onTurnFinish(float duration, final boolean nextPlayer) {
        Log.d(TAG, "onTurnFinish animation, duration: " + duration + ", nextPlayer: " + nextPlayer);

        // A voice line queued by playDabing plays only when the turn really passes to the next
        // player.
        if (nextPlayer && this.pendingDabingId != 0) {
            SoundEngine.sharedEngine().playEffect(MainActivity.activity, this.pendingDabingId);
            this.pendingDabingId = 0;
        }
        this.refreshingPlayground = true;
        renderPlayground(duration, new ActionFinishCallback(new Runnable() {

            public void run() {
                if (gameContext.getGameType() == GameType.HOTSEAT && nextPlayer) {
                    int idx = -1;
                    for (PlayerRenderer<C, GC> playerRenderer : playerRenderers) {
                        // idx starts at -1 and is pre-incremented, pairing renderer i with player
                        // i; non-empty hands are turned face down and empty ones face up.
                        playerRenderer.setFlipped(!gameContext.getPlayers().get(++idx).getCards().isEmpty()).render(gameContext);
                    }
                }
                refreshingPlayground = false;
            }
        }));
    }

    /**
     * Each event's amount is applied at most once, guarded by isAmountCounted and
     * markAmountCounted. Queued voice lines and all actions are dropped first, so nothing can be
     * played during the popup.
     */
    protected void onGameFinish(FinishGameEvent event) {
        this.pendingDabingId = 0;
        this.pendingPlayerActions = null;
        this.availablePlayerActions = null;

        switch (this.gameContext.getGameType()) {
            case SOLO:
                boolean win = (event.getWinnerPlayerIndex() == 0);
                if (!event.isAmountCounted()) {
                    // update player score in game context
                    Player<C, GC> player = this.gameContext.getPlayers().get(0);
                    int points = player.getPoints();
                    // A loss cannot push points below 0: for example, 100 points minus 300 gives
                    // 0, while a win with 300 gives 400.
                    player.setPoints(Math.max(0, points + (win ? event.getAmount() : -event.getAmount())));
                    player.setHighestPoints(player.getPoints());
                    event.markAmountCounted();
                }

                this.winScreenLayer.flip(true);
                this.winScreenLayer.showWin(win, event.getAmount(), GameType.SOLO);
                playSound(win ? com.evnorix.gamecore.R.raw.snd_win : com.evnorix.gamecore.R.raw.snd_lose);

                // backgroundSprite only hosts the timed sequence: after 2.5 seconds a continue
                // event is sent.
                this.backgroundSprite.runAction(CCSequence.actions(CCDelayTime.action(2.5f),
                        ActionFinishCallback.sendContinueEvent(this.eventBroker, "finish popup animation").getCCFinishAction()));
                break;
            case HOTSEAT:
                // The winner gains the amount and every other player loses it, floored at 0. For
                // example, with 500 and 200 and an amount of 300, a win by player 0 gives 800 and
                // 0.
                if (!event.isAmountCounted()) {
                    int idx = -1;
                    for (Player<C, GC> player : this.gameContext.getPlayers()) {
                        ++idx;
                        if (idx == event.getWinnerPlayerIndex()) {
                            player.setPoints(player.getPoints() + event.getAmount());
                        } else {
                            player.setPoints(Math.max(0, player.getPoints() - event.getAmount()));
                        }
                    }
                    event.markAmountCounted();
                }

                // The popup faces the bottom seat when player 0 won and is flipped otherwise.
                this.winScreenLayer.flip(event.getWinnerPlayerIndex() == 0);

                // Because points are floored at 0, a player who reached 0 counts as a total loss.
                // In that case the match ends with a return to the menu after 3 seconds and no
                // continue event; otherwise play continues after 2.5 seconds.
                boolean totalWin = false;
                for (Player<C, GC> player : this.gameContext.getPlayers()) {
                    if (player.getPoints() <= 0) {
                        totalWin = true;
                        break;
                    }
                }
                playSound(com.evnorix.gamecore.R.raw.snd_win);
                
                final CCSequence action;
                if (totalWin) {
                    this.winScreenLayer.showTotalWin();
                    action = CCSequence.actions(CCDelayTime.action(3),
                            ActionFinishCallback.finishAction(new Runnable() {
                                @Override
                                public void run() {
                                    goToMenu();
                                }
                            }));
                } else {
                    this.winScreenLayer.showWin(true, event.getAmount(), GameType.HOTSEAT);
                    action = CCSequence.actions(CCDelayTime.action(2.5f),
                            ActionFinishCallback.sendContinueEvent(this.eventBroker, "finish popup animation").getCCFinishAction());
                    
                }
                this.backgroundSprite.runAction(action);
                break;
            default:
                // Game types other than SOLO and HOTSEAT are rejected here.
                throw new IllegalStateException("unsupported game type " + this.gameContext.getGameType());
        }
    }


    /**
     * All hands are turned face down, and outside HOTSEAT the bottom hand is then shown face up.
     * The queued voice line, the refresh flag, both popups, the token and the menu highlight are
     * also reset.
     */
    protected void resetRenderers() {
        pendingDabingId = 0;
        this.refreshingPlayground = false;
        this.colorLayer.setVisible(false);
        this.winScreenLayer.setVisible(false);
        this.tokenRenderer.setVisible(false);
        this.menuSprite.setScale(1);
        for (PlayerRenderer<C, GC> renderer : this.playerRenderers) {
            renderer.setFlipped(true);
        }

        if (this.gameContext.getGameType() != GameType.HOTSEAT) {
            this.playerRenderers.get(0).setFlipped(false);
        }
    }

    /**
     * Card input needs all of these: no turn-end redraw running, at least one offered action, and
     * neither popup visible.
     */
    protected boolean isUserInteractionEnabled() {
        return !this.refreshingPlayground && this.availablePlayerActions != null && !this.availablePlayerActions.isEmpty() && !this.colorLayer.getVisible() && !this.winScreenLayer.getVisible();
    }

    /**
     * A negative current index yields null, which callers check before use.
     */
    protected PlayerRenderer<C, GC> getCurrentPlayerRenderer() {
        return this.gameContext.getCurrentPlayerIndex() < 0 ? null : this.playerRenderers.get(this.gameContext.getCurrentPlayerIndex());
    }

    private boolean isPlayingBottomPlayer() {
        return this.gameContext.getCurrentPlayerIndex() == 0;
    }

    /**
     * Keeps only card actions that carry a drop target, in the order of the available collection.
     */
    protected List<PlayerAction> findPlayableAvailableActions() {
        List<PlayerAction> actions = new ArrayList<PlayerAction>();
        if (this.availablePlayerActions != null) {
            for (PlayerAction action : this.availablePlayerActions) {
                if (action instanceof CardAction && ((CardAction<C>) action).getTarget() != null) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    /**
     * Returns null, not an empty list, both when nothing is offered and when no action uses this
     * card; ccTouchesBegan relies on null to skip lifting the card.
     */
    protected List<PlayerAction> findAvailableActions(C card) {
        if (this.availablePlayerActions == null) {
            return null;
        }

        List<PlayerAction> actions = null;
        for (PlayerAction action : this.availablePlayerActions) {
            if (action instanceof CardAction) {
                if (card.equals(((CardAction<C>) action).getCard())) {
                    if (actions == null) {
                        actions = new ArrayList<PlayerAction>();
                    }
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    /**
     * Membership uses the action's equals; ccTouchesEnded calls this only after
     * isUserInteractionEnabled has confirmed the collection is non-null.
     */
    protected boolean isActionAvailable(PlayerAction action) {
        return this.availablePlayerActions.contains(action);
    }

    /**
     * Treats the sprite position as the center and uses the unscaled texture size, so the 1.1
     * highlight scale does not enlarge the hit area. For example, a 100 by 60 texture at (415,
     * 240) gives a rect from (365, 210).
     */
    protected CGRect getMenuRect() {
        CGRect textureRect = this.menuSprite.getTextureRect();
        return CGRect.make(menuSprite.getPosition().x - textureRect.size.width / 2, menuSprite.getPosition().y - textureRect.size.height / 2, textureRect.size.width, textureRect.size.height);
    }

    /**
     * convertToGL flips the y axis into cocos2d coordinates, then the letterbox offset is removed
     * and the scale undone. For example, with dx 40 and scale 2, a screen x of 1000 becomes (1000
     * - 40) / 2 = 480.
     */
    protected CGPoint getTouchPoint(MotionEvent event) {
        CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

        // screen offset
        point.x -= MainActivity.dx;
        point.y -= MainActivity.dy;
        // scale factor
        point.x /= MainActivity.scaleFactor;
        point.y /= MainActivity.scaleFactor;
        return point;
    }

    private boolean isPopupShown() {
        return this.colorLayer.getVisible() || this.winScreenLayer.getVisible();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Touches are left unclaimed unless SceneManager reports scene 1 as active.
        if (SceneManager.sharedManager().activeScene != 1) {
            return false;
        }

        // Multi-finger touches and touches during a popup are left unclaimed, so this layer gets
        // no moved or ended calls for them.
        if (event.getPointerCount() > 1) {
            return false;
        }

        if (isPopupShown()) {
            return false;
        }

        Log.d(TAG, "ccTouchesBegan");

        CGPoint point = getTouchPoint(event);

        if (isUserInteractionEnabled()) {
            final PlayerRenderer<C, GC> currentPlayerRenderer = getCurrentPlayerRenderer();
            // Only a face-up current hand can be picked from. The hand is hit-tested first with no
            // margin, then the drawing stack with a 5-point margin.
            if (currentPlayerRenderer != null && !currentPlayerRenderer.isFlipped()) {
                C selectedCard = currentPlayerRenderer.getCardAt(this.gameContext, point, 0, 0);
                if (selectedCard == null) {
                    selectedCard = this.drawingStackRenderer.getCardAt(this.gameContext, point, 5, 5);
                }

                if (selectedCard != null) {
                    // A card with matching actions is lifted at once: reset to scale 1 and angle
                    // 0, and moved over 0.2 seconds to the finger plus the seat offset.
                    this.pendingPlayerActions = findAvailableActions(selectedCard);
                    if (this.pendingPlayerActions != null) {
                        this.cardRendererProvider.getRenderer(selectedCard)
                                .setScale(1).setAngle(0).setPosition(point)
                                .moveBy(0, isPlayingBottomPlayer() ? SELECTED_CARD_OFFSET : -SELECTED_CARD_OFFSET)
                                .render(this.gameContext, 0.2f, null);
                    }
                    // The touch is claimed even when the card has no actions, so the menu
                    // highlight below is skipped.
                    return true;
                }
            }
        }

        // Any other claimed touch highlights the menu while the finger is over it.
        this.menuSprite.setScale(getMenuRect().contains(point.x, point.y) ? 1.1f : 1.0f);

        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (isPopupShown()) {
            return false;
        }

        CGPoint point = getTouchPoint(event);

        if (this.pendingPlayerActions != null) {
            Log.d(TAG, "ccTouchesMoved - pendingPlayerActions");
            // findAvailableActions filtered by one card, so the first pending action's card is the
            // one being dragged; if that action is not a card action, control falls through to the
            // superclass.
            PlayerAction playerAction = this.pendingPlayerActions.get(0);
            if (playerAction instanceof CardAction) {
                CardRenderer<C, GC> renderer = this.cardRendererProvider.getRenderer(((CardAction<C>) playerAction).getCard());
                renderer.setPosition(point)
                        .moveBy(0, isPlayingBottomPlayer() ? SELECTED_CARD_OFFSET : -SELECTED_CARD_OFFSET)
                        .render(this.gameContext);
                return true;
            }
        } else {
            this.menuSprite.setScale(getMenuRect().contains(point.x, point.y) ? 1.1f : 1.0f);
        }

        return super.ccTouchesMoved(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (isPopupShown()) {
            return false;
        }

        CGPoint point = getTouchPoint(event);

        // The menu highlight is always cleared on release, before any other check.
        this.menuSprite.setScale(1.0f);

        // With card input disabled, only the menu can respond, and testMenuHit itself refuses
        // during a turn-end redraw.
        if (!isUserInteractionEnabled()) {
            Log.d(TAG, "ccTouchesEnded - testing menu hit");
            return testMenuHit(point);
        }

        final PlayerRenderer<C, GC> currentPlayerRenderer = getCurrentPlayerRenderer();

        // A null or face-up current hand means normal play; a face-down hand, which happens in
        // HOTSEAT, is handled in the else branch as a tap to reveal it.
        if (currentPlayerRenderer == null || !currentPlayerRenderer.isFlipped()) {
            if (this.pendingPlayerActions != null) {
                Log.d(TAG, "ccTouchesEnded - pendingPlayerActions");

                CardAction<C> cardAction;
                // Each targeted card action is tried in order, and the first whose drop zone
                // contains the release point is sent. A PLAYER_HAND drop allows 15 points of
                // vertical margin and turns the card face up first; a PLAYED_CARDS drop allows 15
                // points both ways.
                for (PlayerAction playerAction : this.pendingPlayerActions) {
                    if (!(playerAction instanceof CardAction)) {
                        continue;
                    }
                    cardAction = (CardAction<C>) playerAction;

                    PlayerAction.Target target = cardAction.getTarget();
                    if (target == null) {
                        continue;
                    }

                    switch (target) {
                        case PLAYER_HAND:
                            if (currentPlayerRenderer != null && currentPlayerRenderer.contains(this.gameContext, point, 0, 15)) {
                                cardRendererProvider.getRenderer(cardAction.getCard()).flipToFront();
                                this.eventBroker.sendEvent(new PlayerActionEvent(cardAction));
                                return true;
                            }
                            break;
                        case PLAYED_CARDS:
                            if (this.playedCardsRenderer.contains(this.gameContext, point, 15, 15)) {
                                this.eventBroker.sendEvent(new PlayerActionEvent(playerAction));
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // The card was released outside every zone, so the pending actions are dropped and
                // a non-advancing redraw animates the card back over 0.3 seconds.
                this.pendingPlayerActions = null;
                Log.d(TAG, "ccTouchesEnded - calling onTurnFinish");
                onTurnFinish(0.3f, false);
                return true;
            }

            // A tap on the token sends the first listed token action that is currently offered. If
            // none is offered, nothing is sent and control falls through to processTouchEnd.
            if (this.tokenRenderer.contains(point, 5, 5)) {
                for (final PlayerAction playerAction : getTokenPlayerActions()) {
                    if (isActionAvailable(playerAction)) {
                        Log.d(TAG, "ccTouchesEnded - tokenRenderer hit");
                        this.eventBroker.sendEvent(new PlayerActionEvent(playerAction));
                        return true;
                    }
                }
            } else if (testMenuHit(point)) {
                return true;
            }
        } else {
            // Tapping a face-down hand, with a 5-point vertical margin, turns it face up on the GL
            // thread; any other tap can only hit the menu.
            if (currentPlayerRenderer.contains(this.gameContext, point, 0, 5)) {
                Log.d(TAG, "ccTouchesEnded - flipping cards");
                ThreadUtil.doOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        currentPlayerRenderer.setFlipped(false).render(gameContext);
                    }
                });
                return true;
            }

            return testMenuHit(point);
        }

        // Touches that no branch above handled go to this subclass hook.
        return processTouchEnd(point);
    }

    /**
     * Builds a new list on each call; the order sets which offered action a token tap sends first,
     * and the default holds only TurnSkipAction.
     */
    protected List<PlayerAction> getTokenPlayerActions() {
        List<PlayerAction> actions = new ArrayList<PlayerAction>();
        actions.add(TurnSkipAction.INSTANCE);
        return actions;
    }

    /**
     * Default hook: handles nothing and leaves the touch as not consumed.
     */
    protected boolean processTouchEnd(CGPoint point) {
        return false;
    }

    /**
     * Menu hits are ignored during the turn-end redraw.
     */
    private boolean testMenuHit(CGPoint point) {
        if (!this.refreshingPlayground && getMenuRect().contains(point.x, point.y)) {
            goToMenu();
            return true;
        }
        return false;
    }

    /**
     * Posted to the GL thread. Only a SOLO context whose player 0 still holds cards is written, so
     * otherwise the last saved context stays in place. It is Java-serialized, xored with the key,
     * Base64-encoded and stored under "gameContext:" plus the type; apply writes to disk
     * asynchronously, and an IOException is only logged.
     */
    public void saveGameState() {
        ThreadUtil.doOnGlThread(new Runnable() {
            @Override
            public void run() {
                if (gameContext == null) {
                    return;
                }

                if (gameContext.getGameType() == GameType.SOLO && gameContext.getPlayers().size() >= 1 && !gameContext.getPlayers().get(0).getCards().isEmpty()) {
                    try {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        ObjectOutputStream oos = new ObjectOutputStream(os);
                        oos.writeObject(gameContext);
                        oos.close();

                        SharedPreferences.Editor editor = getSharedPreferences().edit();
                        editor.putString("gameContext:" + gameContext.getGameType(), StringUtils.base64encode(StringUtils.xor(os.toByteArray(), xorKeyPrefix + "com.evnorix.gamecore")));
                        editor.apply();
                        Log.d(TAG, "gameContext was saved");
                    } catch (IOException e) {
                        Log.e(TAG, "saving game state failed", e);
                    }
                }
            }
        });
    }

    /**
     * Reverses saveGameState; any failure, such as bad Base64, the wrong key or a class that no
     * longer deserializes, is swallowed and yields null, so prepareGame falls back to
     * createGameContext.
     */
    protected GC restoreGameState(GameType gameType) {
        String gameContextData = getSharedPreferences().getString("gameContext:" + gameType, null);
        if (gameContextData == null) {
            return null;
        }

        GC gameContext = null;

        ObjectInputStream ois = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(StringUtils.xor(StringUtils.base64decode(gameContextData), xorKeyPrefix + "com.evnorix.gamecore"));
            ois = new ObjectInputStream(is);
            gameContext = (GC) ois.readObject();
        } catch (Exception e) {
            //ignore parsing error
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return gameContext;
    }

    /**
     * Both saving and restoring use this one private preferences file, so their keys must match.
     */
    protected SharedPreferences getSharedPreferences() {
        return MainActivity.activity.getSharedPreferences("gameState", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is offered, otherwise a read-only view of the live collection.
     */
    public Collection<PlayerAction> getAvailablePlayerActions() {
        return this.availablePlayerActions == null ? null : Collections.unmodifiableCollection(this.availablePlayerActions);
    }

    /**
     * Called during construction from initRenderers, before subclass fields are initialized.
     */
    protected abstract TokenRenderer<?, C, GC> createTokenRenderer(CCSpriteSheet spriteSheet, LPTextureParser textureParser);

    /**
     * Called by prepareGame only when no saved context could be restored.
     */
    protected abstract GC createGameContext(GameType gameType);

    /**
     * Called during construction; the single provider it returns is shared by every card renderer
     * on the table.
     */
    protected abstract CardRendererProvider<S, R, C, GC> createCardRendererProvider(CCSpriteSheet spriteSheet, LPTextureParser textureParser);

    /**
     * Called on every prepareGame after any previous game has been finished; the game must send
     * its events on the broker passed in.
     */
    protected abstract Game<C, GC, ?> createGame(GC gameContext, EventBroker eventBroker);
}
