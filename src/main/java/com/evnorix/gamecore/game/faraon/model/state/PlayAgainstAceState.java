/*
 * Play state after an Ace. checkState requires that the last played card is an Ace, only Aces may
 * be played and drawing from the stack is refused. The base player actions are offered plus
 * TurnSkipAction, so a player can pass instead of answering.
 */
package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnSkipAction;
import com.evnorix.gamecore.game.model.state.BasePlayState;

import java.util.List;

/**
 * This state is when any player played Ace card. Next player have to play Ace too or skip the turn.
 */
public class PlayAgainstAceState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "playAgainstAce";

    private static final long serialVersionUID = 6245008848294095216L;

    public PlayAgainstAceState() {
        super(ID);
    }

    @Override
    protected void checkState(FaraonGameContext gameContext) {
        super.checkState(gameContext);
        if (gameContext.getLastPlayedCard().getRank() != GermanCard.Rank.ACE) {
            throw new IllegalStateException("playAgainstAce state but last played card is " + gameContext.getLastPlayedCard());
        }
    }

    /**
     * With the draw refused, TurnSkipAction is what covers a player who holds no Ace.
     */
    @Override
    protected boolean canDrawFromStack(FaraonGameContext gameContext) {
        // can't draw card
        return false;
    }

    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // only Ace can be played
        return card.getRank() == GermanCard.Rank.ACE;
    }

    @Override
    protected void addPlayerActions(FaraonGameContext gameContext, List<PlayerAction> playerActions) {
        super.addPlayerActions(gameContext, playerActions);
        // The skip is appended after the base actions whatever the hand holds, so it is offered
        // even when an Ace could be played.
        playerActions.add(TurnSkipAction.INSTANCE);
    }

}
