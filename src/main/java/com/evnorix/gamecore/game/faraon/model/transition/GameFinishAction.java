/*
 * Card play built with nextPlayer false. When the played card is a seven, it adds
 * PlaySevenAction.CARDS_TO_DRAW to the owed count after the usual play handling.
 */
package com.evnorix.gamecore.game.faraon.model.transition;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;

public class GameFinishAction extends PlayCardAction {

    private static final long serialVersionUID = -1839400823623524514L;

    public GameFinishAction() {
        super(false);
    }

    @Override
    protected void playCard(FaraonGameContext gameContext, GermanCard playedCard) {
        super.playCard(gameContext, playedCard);

        if (playedCard.getRank() == GermanCard.Rank.V7) {
            // add three cards to draw
            gameContext.setCardsCountToDraw(gameContext.getCardsCountToDraw() + PlaySevenAction.CARDS_TO_DRAW);
        }
    }

}
