package com.evnorix.gamecore.game.faraon.model.state;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.state.BasePlayState;

/**
 * Regular play state, player can play by suit (chosen or last-played, Over Knave is wildcard), by rank or play Faraon.
 */
public class PlayState extends BasePlayState<GermanCard, FaraonGameContext> {

    public static final String ID = "play";

    private static final long serialVersionUID = -1326580075764479982L;

    public PlayState() {
        super(ID);
    }

    @Override
    protected boolean canPlayCard(GermanCard card, GermanCard playedCard, FaraonGameContext gameContext) {
        // card can be played if it has the chosen suit (or the suit of last played card when none is chosen)
        // or if it has same rank to rank last played card
        GermanCard.Suit suit = gameContext.getChosenSuit();
        // The chosen suit wins over the top card's suit; without a chosen suit the top card's suit
        // applies.
        if (suit == null) {
            suit = playedCard.getSuit();
        }
        // The Over Knave and the Faraon may be played on anything, whatever the suit or rank.
        return card.isSameRank(playedCard) || card.getSuit() == suit || card.getRank() == GermanCard.Rank.OVER_KNAVE || card.equals(FaraonGameContext.FARAON);
    }
}
