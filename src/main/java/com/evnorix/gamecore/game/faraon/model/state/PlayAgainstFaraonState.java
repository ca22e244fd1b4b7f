package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.BasePlayState;

/**
 * State if an player played Faraon. First player to play response to Faraon could play any card. Also see {@link PlayAgainstSevenState}
 */
public class PlayAgainstFaraonState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "playAgainstFaraon";

    private static final long serialVersionUID = 4937402455742263108L;

    public PlayAgainstFaraonState() {
        super(ID);
    }

    @Override
    protected void checkState(FaraonGameContext gameContext) {
        super.checkState(gameContext);
        // The Faraon is one specific card, so the check compares the whole card with equals, not
        // only its rank.
        if (!gameContext.getLastPlayedCard().equals(FaraonGameContext.FARAON)) {
            throw new IllegalStateException("playAgainstFaraon state but last played card is " + gameContext.getLastPlayedCard());
        }
    }

    /**
     * Any card, of any suit or rank, answers a Faraon.
     */
    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        return true;
    }

}
