/*
 * Play state for a player who still owes cards after a seven. It accepts the context only if the
 * last played card is a seven and a draw count remains, and it refuses every card play.
 */
package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.BasePlayState;

public class DrawAfterSevenState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "drawAfterSeven";

    private static final long serialVersionUID = 3581532359817415362L;

    public DrawAfterSevenState() {
        super(ID);
    }

    @Override
    protected void checkState(FaraonGameContext gameContext) {
        super.checkState(gameContext);
        if (gameContext.getLastPlayedCard().getRank() != GermanCard.Rank.V7) {
            throw new IllegalStateException("drawAfterSeven state but last played card is " + gameContext.getLastPlayedCard());
        }
        // A count of 0 is rejected as well, so the state needs at least one owed card.
        if (gameContext.getCardsCountToDraw() <= 0) {
            throw new IllegalArgumentException("drawAfterSeven state but no card to give");
        }
    }

    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // can't play any card
        return false;
    }

}
