/*
 * Configures the generic card-game layer for Faraon with German cards: it builds the player list
 * and game context, creates the Faraon game and its renderers, and adds a turn-done token. A
 * listener on the event broker picks a sound effect for each shuffle, deal or player action, and a
 * spoken clip for some moves by the AI player. After a play it can also send a forced draw
 * automatically when taking cards is the only move left.
 */
package com.evnorix.gamecore;

import android.util.Log;

import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.faraon.AiPlayer;
import com.evnorix.gamecore.game.faraon.model.FaraonGame;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.faraon.renderer.FaraonTokenRenderer;
import com.evnorix.gamecore.game.model.Game;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.GermanDeck;
import com.evnorix.gamecore.game.model.HumanPlayer;
import com.evnorix.gamecore.game.model.Player;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.SuitChosenAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;
import com.evnorix.gamecore.game.renderer.CardRendererProvider;
import com.evnorix.gamecore.game.renderer.GermanCardRendererProvider;
import com.evnorix.gamecore.game.renderer.TokenRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cocos2d.nodes.CCSpriteSheet;

public class GameLayer extends
        GameLayerBase<GermanCard.Suit, GermanCard.Rank, GermanCard, FaraonGameContext> {

    private static final String TAG = "GameLayer";

    /**
     * Runs on the event broker for the three event types registered in createGame, and reads the
     * shared gameContext at the moment each event arrives.
     */
    private final EventBroker.EventListener soundListener = new EventBroker.EventListener() {
        @Override
        public void onEvent(Event event) {
            Log.d(TAG, "sound listener: " + event + "; " + gameContext);
            // Zero means nothing is chosen; both values stay zero for events and actions that no
            // rule matches, and they are still passed to playSound and playDabing.
            int sound = 0;
            int dabing = 0;
            if (event.isType("shuffleDeck")) {
                sound = R.raw.snd_shuffle;
            } else if (event.isType("dealCards")) {
                sound = R.raw.snd_took_card;
            } else if (event.isType("playerAction")) {
                PlayerActionEvent actionEvent = (PlayerActionEvent) event;
                PlayerAction playerAction = actionEvent.getPlayerAction();
                // Only card actions get an effect sound: a card moved to the played pile sounds as
                // played, and any other target sounds as taken.
                if (playerAction instanceof CardAction) {
                    CardAction<?> cardAction = (CardAction<?>) playerAction;
                    if (cardAction.getTarget() == PlayerAction.Target.PLAYED_CARDS) {
                        sound = R.raw.snd_played_card;
                    } else {
                        sound = R.raw.snd_took_card;
                    }
                }

                // Voice clips are chosen only while the current player is an AiPlayer, so a
                // human's moves get effects without speech.
                if (gameContext.getCurrentPlayer() instanceof AiPlayer) {
                    if (playerAction instanceof TurnSkipAction) {
                        dabing = R.raw.dab_stojim;
                    } else if (playerAction instanceof SuitChosenAction) {
                        SuitChosenAction<GermanCard.Suit, GermanCard> suitChosenAction =
                                (SuitChosenAction<GermanCard.Suit, GermanCard>) playerAction;
                        // Each of the four listed suits maps to its own clip, and a suit not
                        // listed leaves no clip.
                        switch (suitChosenAction.getSuit()) {
                            case LEAVE:
                                dabing = R.raw.dab_zelene;
                                break;
                            case BELL:
                                dabing = R.raw.dab_kule;
                                break;
                            case HEART:
                                dabing = R.raw.dab_cervene;
                                break;
                            case ACORN:
                                dabing = R.raw.dab_zaludy;
                                break;
                        }
                    } else if (playerAction instanceof CardAction) {
                        CardAction<GermanCard> cardAction = (CardAction<GermanCard>) playerAction;
                        GermanCard.Rank rank = cardAction.getCard().getRank();
                        // A clip plays only when the card is not going into the hand and the AI
                        // either keeps more than one card or the next player holds the heart
                        // seven. For example, if the AI plays its last card and the opponent lacks
                        // the heart seven, no clip is chosen.
                        if (cardAction.getTarget() != PlayerAction.Target.PLAYER_HAND &&
                                (gameContext.getCurrentPlayer().getCards().size() > 1 ||
                                        gameContext.getNextPlayer().getCards().contains(FaraonGameContext.HEART_SEVEN))) {
                            if (rank == GermanCard.Rank.ACE) {
                                dabing = R.raw.dab_stojis;
                            } else if (rank == GermanCard.Rank.V7) {
                                // The seven's clip follows the cards already owed: 0 picks
                                // dab_beres3, 3 picks dab_beres6, 6 picks dab_beres9 and 9 picks
                                // dab_beres12, while any other count picks none.
                                switch (gameContext.getCardsCountToDraw()) {
                                    case 0:
                                        dabing = R.raw.dab_beres3;
                                        break;
                                    case 3:
                                        dabing = R.raw.dab_beres6;
                                        break;
                                    case 6:
                                        dabing = R.raw.dab_beres9;
                                        break;
                                    case 9:
                                        dabing = R.raw.dab_beres12;
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            playSound(sound);
            playDabing(dabing);
        }
    };

    @Override
    protected TokenRenderer<?, GermanCard, FaraonGameContext> createTokenRenderer(
            CCSpriteSheet cardSpriteSheet, LPTextureParser parser) {
        return new FaraonTokenRenderer(cardSpriteSheet, parser);
    }

    @Override
    protected Game<GermanCard, FaraonGameContext, ?> createGame(
            FaraonGameContext gameContext, EventBroker eventBroker) {
        // The sound listener is registered before the game object is built, so it is already
        // listening when the game is created.
        eventBroker.registerListener(soundListener, true, "playerAction",
                "shuffleDeck", "dealCards");
        return new FaraonGame(gameContext, eventBroker);
    }

    @Override
    protected FaraonGameContext createGameContext(GameType gameType) {
        // The human player is added first; HOTSEAT adds a second human and gives both players 50
        // points, SOLO adds an AiPlayer, and any other type throws.
        List<Player<GermanCard, FaraonGameContext>> players = new ArrayList<>();
        players.add(new HumanPlayer("human player"));
        switch (gameType) {
            case HOTSEAT:
                players.add(new HumanPlayer("human opponent"));
                for (Player<GermanCard, FaraonGameContext> player : players)
                    player.setPoints(50);
                break;
            case SOLO:
                players.add(new AiPlayer("AI opponent"));
                break;
            default:
                throw new IllegalStateException("unsupported game type" + gameType);
        }
        return new FaraonGameContext(gameType, new GermanDeck(), players);
    }

    @Override
    protected void onPostPlayEvent(Collection<PlayerAction> availableActions,
                                   Collection<PlayerAction> playableActions) {
        // Sends the single playable action automatically when cards are owed, the owed count is
        // still below the maximum, and that action takes cards into the hand. For example, with 3
        // cards owed, a higher maximum and only a draw allowed, the draw is sent without waiting
        // for a tap.
        if (playableActions.size() == 1 &&
                gameContext.getCardsCountToDraw() > 0 &&
                gameContext.getCardsCountToDraw() < gameContext.getCardsMaxCountToDraw()) {
            PlayerAction playerAction = playableActions.iterator().next();
            if (playerAction instanceof CardAction) {
                if (((CardAction<?>) playerAction).getTarget() == PlayerAction.Target.PLAYER_HAND) {
                    eventBroker.sendEvent(new PlayerActionEvent(playerAction));
                }
            }
        }
    }

    @Override
    protected CardRendererProvider<GermanCard.Suit, GermanCard.Rank,
            GermanCard, FaraonGameContext> createCardRendererProvider(CCSpriteSheet spriteSheet,
                                                                     LPTextureParser parser) {
        return new GermanCardRendererProvider<>(spriteSheet, parser);
    }

    @Override
    protected List<PlayerAction> getTokenPlayerActions() {
        List<PlayerAction> playerActions = super.getTokenPlayerActions();
        // Relies on the base list being mutable, and appends TurnDoneAction after the inherited
        // token actions.
        playerActions.add(TurnDoneAction.INSTANCE);
        return playerActions;
    }
}
