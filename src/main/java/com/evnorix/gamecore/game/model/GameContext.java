/*
 * Holds all mutable game state shared by Game, its states and its predicates: the players, the
 * drawing stack, the played pile, the index of the player on turn and a round counter. Game writes
 * the current state id and the pending ActionResult here while it runs. The state id accessors are
 * package-private, so only the model package can move the state machine. The whole object is
 * Serializable, so a game can be saved and then resumed through Game.start.
 */
package com.evnorix.gamecore.game.model;

import android.util.Log;

import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.state.ActionResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class GameContext<C extends Card, SELF extends GameContext<C, SELF>> implements Serializable {
    
    private static final long serialVersionUID = 8791847712248273323L;
    
    private static final String TAG = "GameContext";
    
    /**
     * -1 means no player is on turn. getCurrentPlayer then returns null, and nextPlayer throws.
     */
    private int currentPlayer = -1;
    private CardList<C> drawingStack;
    private ArrayList<Player<C, SELF>> players = new ArrayList<Player<C, SELF>>();
    private CardList<C> playedCards = new CardList<C>();
    private String currentStateId;
    private PlayerAction lastPlayerAction;
    private ActionResult pendingActionResult;

    private int round;

    private final GameType gameType;
    
    /**
     * Every player's hand is cleared when the context is built. The drawing stack is used as
     * given.
     */
    public GameContext(GameType gameType, CardList<C> drawingStack, Collection<? extends Player<C, SELF>> players) {
        this.gameType = gameType;
        this.drawingStack = drawingStack;
        this.round = 0;
        for (Player<C, SELF> player : players) {
            player.getCards().clear();
            this.players.add(player);
        }
    }
    
    public void nextRound() {
        round++;
    }
    
    public int getRound() {
        return round;
    }

    public Player<C, SELF> getCurrentPlayer() {
        return currentPlayer < 0 ? null : players.get(currentPlayer);
    }

    public int getCurrentPlayerIndex() {
        return currentPlayer;
    }

    public CardList<C> getDrawingStack() {
        return drawingStack;
    }

    public CardList<C> getPlayedCards() {
        return playedCards;
    }
    
    public void selectPlayer(int number) {
        this.currentPlayer = number;
    }
    
    public void nextPlayer() {
        if (currentPlayer < 0) {
            throw new IllegalStateException("no player is on turn");
        }
        currentPlayer++;
        // Wraps around. For example, with 3 players index 2 becomes 3 % 3 = 0.
        currentPlayer %= players.size();
        Log.d(TAG, "next player: " + currentPlayer);
    }
    
    public void reset() {
        currentPlayer = -1;
        lastPlayerAction = null;
        pendingActionResult = null;
        // Returns the played cards and every hand to the drawing stack so that the deck is
        // complete again. It doesn't shuffle, and it leaves the round and the state id unchanged.
        playedCards.moveAllTo(drawingStack);
        for (Player<C, SELF> player : players) {
            player.getCards().moveAllTo(drawingStack);
        }
        Log.d(TAG, "playedCards: " + playedCards + ", drawingStacks: " + drawingStack);
    }

    public ActionResult getPendingActionResult() {
        return pendingActionResult;
    }

    public void setPendingActionResult(ActionResult pendingActionResult) {
        this.pendingActionResult = pendingActionResult;
    }

    public List<Player<C, SELF>> getPlayers() {
        // The returned view can't be changed, but it reflects the context's own list.
        return Collections.unmodifiableList(players);
    }
    
    public C getLastPlayedCard() {
        return playedCards.getTopCard();
    }

    public PlayerAction getLastPlayerAction() {
        return lastPlayerAction;
    }

    public void setLastPlayerAction(PlayerAction lastPlayerAction) {
        this.lastPlayerAction = lastPlayerAction;
    }

    String getCurrentStateId() {
        return currentStateId;
    }

    void setCurrentStateId(String currentStateId) {
        this.currentStateId = currentStateId;
    }

    public Player<C, SELF> getNextPlayer() {
        // Wraps like nextPlayer. With no player on turn (-1) it gives index 0.
        return players.get((currentPlayer + 1) % players.size());
    }

    public Player<C, SELF> getPreviousPlayer() {
        // Index 0 wraps to the last player. With -1 the call asks for index -2 and throws
        // IndexOutOfBoundsException.
        return players.get(currentPlayer == 0 ? (players.size() - 1) : (currentPlayer - 1));
    }

    public GameType getGameType() {
        return gameType;
    }

    @Override
    public String toString() {
        // Omits the players and card piles and shows only turn and engine state.
        return "GameContext{" +
                "currentPlayer=" + currentPlayer +
                ", currentStateId='" + currentStateId + '\'' +
                ", lastPlayerAction=" + lastPlayerAction +
                ", pendingActionResult=" + pendingActionResult +
                ", gameType=" + gameType +
                '}';
    }
}
