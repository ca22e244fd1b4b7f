/*
 * Picks and posts a move for a computer faraon player each time it is asked to play. It prefers an
 * ordinary card over the over-knave and the faraon card. Those two are tried as fallbacks only
 * when ending the turn is not offered. When both a card and ending the turn are available, it
 * sometimes ends the turn at random. It pauses before posting any card played onto the pile.
 */
package com.evnorix.gamecore.game.faraon;

import com.evnorix.gamecore.game.BaseAiPlayer;
import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.event.PlayEvent;
import com.evnorix.gamecore.game.model.event.PlayerActionEvent;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.util.ThreadUtil;

/**
 * Artificial intelligence for faraon
 * 
 */
public class AiPlayer extends BaseAiPlayer<GermanCard.Suit, GermanCard.Rank, GermanCard, FaraonGameContext>
{

	private static final long serialVersionUID = -2352160105644550727L;
	private static final int MOVE_DELAY_LOW = 200;
	/**
	 * The pause before a played card runs from MOVE_DELAY_LOW up to, but not including,
	 * MOVE_DELAY_LOW plus MOVE_DELAY_HIGH. With both at 200, that gives 200 to 399 after the int
	 * cast.
	 */
	private static final int MOVE_DELAY_HIGH = 200;

	/**
	 * Creates new instance of AiPlayer
	 */
	public AiPlayer(String nickname)
	{
		super(nickname);
	}

	@Override
	protected GermanCard.Rank getChooseSuitRank()
	{
		return GermanCard.Rank.OVER_KNAVE;
	}

	@Override
	protected GermanCard.Suit getDefaultSuit()
	{
		return GermanCard.Suit.BELL;
	}

	@Override
	public boolean play(FaraonGameContext gameContext, EventBroker eventBroker, PlayEvent event)
	{
		PlayerAction selectedAction;
		PlayerAction turnDone = findAction(event, TurnDoneAction.class);

		FindDef faraonFind = FindDef.card(FaraonGameContext.FARAON);
		// try a card that is neither over-knave nor faraon
		selectedAction = findCardAction(event, FindOperation.MATCH_NONE, FindDef.rank(GermanCard.Rank.OVER_KNAVE), faraonFind);
		// try over-knave as last chance
		if (selectedAction == null && turnDone == null)
			selectedAction = findCardAction(event, FindOperation.MATCH_ALL, GermanCard.Rank.OVER_KNAVE);
		if (selectedAction == null && turnDone == null)
			selectedAction = findCardAction(event, FindOperation.MATCH_ALL, faraonFind);
		// if exist both of actions, include randomity
		if (selectedAction != null && turnDone != null && (int) (Math.random() * 5) == 1)
			selectedAction = turnDone;
		// Reached when no card matched, including when turn-done exists but the over-knave and
		// faraon fallbacks were skipped because of it.
		if (selectedAction == null)
			selectedAction = findSomeAction(event);
		if (selectedAction instanceof CardAction && ((CardAction<?>) selectedAction).getTarget() == PlayerAction.Target.PLAYED_CARDS)
			ThreadUtil.sleepUnchecked((int) (Math.random() * MOVE_DELAY_HIGH + MOVE_DELAY_LOW));
		eventBroker.postEvent(new PlayerActionEvent(selectedAction));
		return true;
	}

}
