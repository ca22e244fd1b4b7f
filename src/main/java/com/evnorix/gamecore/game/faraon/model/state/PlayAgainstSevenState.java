package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.BasePlayState;

/**
 * State if an player played seven. Then next player have to response to this and can play only another seven or Faraon.
 */
public class PlayAgainstSevenState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "playAgainstSeven";

    private static final long serialVersionUID = -8942807514857868887L;

    public PlayAgainstSevenState() {
        super(ID);
    }

    @Override
    protected void checkState(FaraonGameContext gameContext) {
        super.checkState(gameContext);
        // The state is only valid while a seven is on top.
        if (gameContext.getLastPlayedCard().getRank() != GermanCard.Rank.V7) {
            throw new IllegalStateException("playAgainstSeven state but last played card is " + gameContext.getLastPlayedCard());
        }
    }

    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // Only another seven, which adds to the owed cards, or the Faraon, which clears them, may
        // answer a seven.
        return card.getRank() == GermanCard.Rank.V7 || card.equals(FaraonGameContext.FARAON);
    }

}
