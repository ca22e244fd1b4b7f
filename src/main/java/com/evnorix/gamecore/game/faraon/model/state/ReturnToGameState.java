package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.BasePlayState;

/**
 * Player returns back to game. Player can play only Heart Seven.
 */
public class ReturnToGameState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "returnToGameState";

    private static final long serialVersionUID = -9129840242626995946L;

    public ReturnToGameState() {
        super(ID);
    }

    /**
     * Only the Heart Seven may be played; suit and rank of the top card do not matter.
     */
    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // can play only Heart Seven (special card)
        return card.equals(FaraonGameContext.HEART_SEVEN);
    }

    /**
     * Drawing is closed, so without the Heart Seven the player has no card move.
     */
    @Override
    protected boolean canDrawFromStack(FaraonGameContext gameContext) {
        return false;
    }

}
