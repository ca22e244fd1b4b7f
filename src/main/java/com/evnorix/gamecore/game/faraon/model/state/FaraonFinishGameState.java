/*
 * Final state of a Faraon game that gives the base finish logic its rule for who may win and a
 * point value for each card.
 */
package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.FinishGameState;

/**
 * This state marks end of the game.
 */
public class FaraonFinishGameState extends FinishGameState<GermanCard, FaraonGameContext> {

    private static final long serialVersionUID = 457262213222709298L;

    @Override
    protected boolean canBeWinner(FaraonGameContext gameContext, int playerIdx) {
        // Only the current player is barred, and only while cards are still owed.
        return gameContext.getCardsCountToDraw() == 0 || playerIdx != gameContext.getCurrentPlayerIndex();
    }

    @Override
    protected int getCardPoints(GermanCard card) {
        switch (card.getRank()) {
        case ACE:
            return 11;
        case OVER_KNAVE:
            return 3;
        case UNDER_KNAVE:
            return 2;
        case KING:
            return 4;
        default:
        }
        // Any other rank takes its number from the enum name after its first letter, for example
        // V7 gives 7.
        return Integer.parseInt(card.getRank().name().substring(1));
    }

}
