package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.state.BasePlayState;

import java.util.List;

/**
 * Player can play the same rank card multiple times even if the card is not suited the chosen suit. Player can state that
 * turn is finished by {@link TurnDoneAction} anytime.
 */
public class PlayAgainState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "playAgain";

    private static final long serialVersionUID = 6355943308061859075L;

    public PlayAgainState() {
        super(ID);
    }

    /**
     * Only ending the turn is added; no parent actions are included, so the player cannot skip in
     * this state.
     */
    @Override
    protected void addPlayerActions(FaraonGameContext gameContext, List<PlayerAction> playerActions) {
        playerActions.add(TurnDoneAction.INSTANCE);
    }

    /**
     * No transition from this state takes a drawn card, so the turn ends with TurnDoneAction
     * instead of a draw.
     */
    @Override
    protected boolean canDrawFromStack(FaraonGameContext gameContext) {
        return false;
    }

    /**
     * Only rank is checked, not suit or chosen suit, so any card of the same rank as the last one
     * may follow, for example a second Under Knave on an Under Knave.
     */
    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // card can be played always if is has same rank to rank last played card
        return card.isSameRank(playedCard);
    }

}
