/*
 * Card play for a seven. It rejects any other rank, clears the chosen suit and adds CARDS_TO_DRAW
 * to the owed count before the shared play handling runs.
 */
package com.evnorix.gamecore.game.faraon.model.transition;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;

public class PlaySevenAction extends PlayCardAction {

    /**
     * Owed counts stack, so a seven answering a seven turns 3 owed into 6.
     */
    public static final int CARDS_TO_DRAW = 3;

    private static final long serialVersionUID = 7427251101109970626L;

    public PlaySevenAction() {
        super(true);
    }

    public PlaySevenAction(boolean nextPlayer) {
        super(nextPlayer);
    }

    @Override
    protected void playCard(FaraonGameContext gameContext, GermanCard playedCard) {
        if (playedCard.getRank() != GermanCard.Rank.V7) {
            throw new IllegalStateException("played card is not seven");
        }
        // set the chosen suit to null
        gameContext.setChosenSuit(null);

        // add the card count to draw for next player
        gameContext.setCardsCountToDraw(gameContext.getCardsCountToDraw() + CARDS_TO_DRAW);

        // The base play runs last and would reset the count to 0 only for a Faraon, which a seven
        // is not.
        super.playCard(gameContext, playedCard);
    }

}
