/*
 * Keeps faraon round state on top of the shared game context: a suit chosen after an over-knave,
 * and the current and peak counts of penalty cards to draw. getEffectiveSuit combines the chosen
 * suit with the last played card. reset clears both additions before the base reset.
 */
package com.evnorix.gamecore.game.faraon.model;

import com.evnorix.gamecore.game.GameType;
import com.evnorix.gamecore.game.model.CardList;
import com.evnorix.gamecore.game.model.GameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.Player;

import java.util.Collection;

/**
 * Faraon implementation of GameContext
 * 
 */
public class FaraonGameContext extends GameContext<GermanCard, FaraonGameContext>
{

	private static final long serialVersionUID = 532779091273621646L;
	public static final GermanCard FARAON = new GermanCard(GermanCard.Suit.LEAVE, GermanCard.Rank.UNDER_KNAVE);
	public static final GermanCard HEART_SEVEN = new GermanCard(GermanCard.Suit.HEART, GermanCard.Rank.V7);

	private GermanCard.Suit chosenSuit;
	private int cardsCountToDraw = 0;
	private int cardsMaxCountToDraw = 0;

	public FaraonGameContext(GameType gameType, CardList<GermanCard> deck, Collection<? extends Player<GermanCard, FaraonGameContext>> players)
	{
		super(gameType, deck, players);
	}

	@Override
	public void reset()
	{
		setCardsCountToDraw(0);
		chosenSuit = null;
		super.reset();
	}

	public GermanCard.Suit getChosenSuit()
	{
		return chosenSuit;
	}

	/**
	 * Last card is played card except rule over-knave, then it's chosen suit
	 * 
	 * @return effective suit based on last played card
	 */
	public GermanCard.Suit getEffectiveSuit()
	{
		GermanCard.Suit effectiveSuit;
		if (chosenSuit != null)
			effectiveSuit = chosenSuit;
		else
		{
			GermanCard lastCard = getLastPlayedCard();
			effectiveSuit = (lastCard == null) ? null : lastCard.getSuit();
		}
		return effectiveSuit;
	}

	/**
	 * Needs a last played card, since its suit is read without a null check. Choosing that same
	 * suit stores null, and getEffectiveSuit then still returns that suit through the last card.
	 */
	public void setChosenSuit(GermanCard.Suit chosenSuit)
	{
		// set chosen suit only when it's different, than last card suit
		this.chosenSuit = (getLastPlayedCard().getSuit() == chosenSuit) ? null : chosenSuit;
	}

	public int getCardsCountToDraw()
	{
		return cardsCountToDraw;
	}

	public void setCardsCountToDraw(int cardsCountToDraw)
	{
		this.cardsCountToDraw = cardsCountToDraw;
		// The peak only rises or drops back to zero. Setting 3, then 1, then 0 leaves the peak at
		// 3, then 3, then 0.
		if (cardsCountToDraw == 0 || cardsCountToDraw > cardsMaxCountToDraw)
			cardsMaxCountToDraw = cardsCountToDraw;
	}

	public int getCardsMaxCountToDraw()
	{
		return cardsMaxCountToDraw;
	}

}
