/*
 * Builds the faraon predicates that the game's transition table tests against the context. The
 * card-rank predicates share FaraonPlayingCard, which switches to the last played card when the
 * player ended the turn. CanPlayAgain checks whether the current hand holds another card of the
 * rank just played. canReturnToGame reads the next player's hand, and drawLastPenaltyCard reads
 * the penalty count.
 */
package com.evnorix.gamecore.game.faraon.model;

import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.interaction.CardAction;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.TurnDoneAction;
import com.evnorix.gamecore.game.model.predicate.DrawingCard;
import com.evnorix.gamecore.game.model.predicate.PlayingCard;
import com.evnorix.gamecore.game.model.predicate.Predicate;
import com.evnorix.gamecore.game.model.predicate.PredicatesFactory;

/**
 * Construct predicates for Faraon Game
 *
 */
public class FaraonPredicateFactory extends PredicatesFactory<GermanCard, FaraonGameContext>
{

	/**
	 * When the last action is the turn-done instance, the match runs against the top card of the
	 * played pile instead of the card the base class extracts.
	 */
	private static abstract class FaraonPlayingCard extends PlayingCard<GermanCard, FaraonGameContext>
	{
		@Override
		protected GermanCard getPlayedCard(FaraonGameContext gameContext)
		{
			return (TurnDoneAction.INSTANCE.equals(gameContext.getLastPlayerAction())) ? gameContext.getLastPlayedCard()
					: super.getPlayedCard(gameContext);
		}
	}

	private static class CanPlayAgain implements Predicate<GermanCard, FaraonGameContext>
	{

		/**
		 * Null accepts any played rank; a set rank requires the played card to have exactly that
		 * rank.
		 */
		private GermanCard.Rank rank;

		public CanPlayAgain()
		{
			this(null);
		}

		public CanPlayAgain(GermanCard.Rank rank)
		{
			this.rank = rank;
		}

		@Override
		public boolean isTrue(FaraonGameContext gameContext)
		{
			// get last action from context
			boolean result = false;
			PlayerAction lastAction = gameContext.getLastPlayerAction();
			// Only a card moved to the played pile counts; any other action, including a draw,
			// leaves the result false.
			if (lastAction instanceof CardAction<?>)
			{
				@SuppressWarnings("unchecked")
				CardAction<GermanCard> lastCardAction = (CardAction<GermanCard>) lastAction;
				// it was played card action
				if (lastCardAction.getTarget() == PlayerAction.Target.PLAYED_CARDS)
				{
					// get played card
					GermanCard playedCard = lastCardAction.getCard();
					// if rank is set, check it fits played card
					if ((rank == null || rank == playedCard.getRank()))
					{
						// iterate cards of current player hand
						for (GermanCard card : gameContext.getCurrentPlayer().getCards())
							// if player has another card with equal rank
							if (!card.equals(playedCard) && card.getRank() == playedCard.getRank())
							{
								// Set as soon as another card of the played rank is found in the
								// current player's hand. A card equal to the played card is not
								// counted.
								result = true;
								break;
							}
					}
				}
			}
			return result;
		}

		@Override
		public String toString()
		{
			return "can play again";
		}

	}

	public Predicate<GermanCard, FaraonGameContext> canPlayAgain()
	{
		return new CanPlayAgain();
	}

	public Predicate<GermanCard, FaraonGameContext> canPlayAgain(GermanCard.Rank rank)
	{
		return new CanPlayAgain(rank);
	}

	public Predicate<GermanCard, FaraonGameContext> playingAce()
	{
		return new FaraonPlayingCard()
		{
			@Override
			protected boolean match(GermanCard card)
			{
				return card.getRank() == GermanCard.Rank.ACE;
			}

			@Override
			public String toString()
			{
				return "played ace";
			}
		};
	}

	public Predicate<GermanCard, FaraonGameContext> playingSeven()
	{
		return new FaraonPlayingCard()
		{
			@Override
			protected boolean match(GermanCard card)
			{
				return card.getRank() == GermanCard.Rank.V7;
			}

			@Override
			public String toString()
			{
				return "played seven";
			}
		};
	}

	public Predicate<GermanCard, FaraonGameContext> canReturnToGame()
	{
		return new Predicate<GermanCard, FaraonGameContext>()
		{
			@Override
			public boolean isTrue(FaraonGameContext gameContext)
			{
				boolean result = false;
				// Applies only once the current player has no cards left. The last card must be
				// the faraon, any seven, or a card other than an over-knave while the effective
				// suit is heart. An over-knave is excluded even when heart was the chosen suit.
				// The result is then true if the next player holds the heart seven.
				if (gameContext.getCurrentPlayer().getCards().isEmpty())
				{
					GermanCard lastCard = gameContext.getLastPlayedCard();
					if (lastCard.equals(FaraonGameContext.FARAON) || lastCard.getRank() == GermanCard.Rank.V7
							|| (gameContext.getEffectiveSuit() == GermanCard.Suit.HEART && lastCard.getRank() != GermanCard.Rank.OVER_KNAVE))
					{
						for (GermanCard card : gameContext.getNextPlayer().getCards())
							if (card.equals(FaraonGameContext.HEART_SEVEN))
							{
								result = true;
								break;
							}
					}
				}
				return result;
			}

			@Override
			public String toString()
			{
				return "can play heart seven";
			}
		};
	}

	public Predicate<GermanCard, FaraonGameContext> playingOverKnave()
	{
		return new FaraonPlayingCard()
		{

			@Override
			protected boolean match(GermanCard card)
			{
				return card.getRank() == GermanCard.Rank.OVER_KNAVE;
			}

			@Override
			public String toString()
			{
				return "played over knave";
			}

		};
	}

	public Predicate<GermanCard, FaraonGameContext> playingFaraon()
	{
		return new FaraonPlayingCard()
		{
			@Override
			protected boolean match(GermanCard card)
			{
				return card.equals(FaraonGameContext.FARAON);
			}

			@Override
			public String toString()
			{
				return "played faraon";
			}
		};
	}

	public Predicate<GermanCard, FaraonGameContext> drawLastPenaltyCard(final int lastCardCount)
	{
		return new DrawingCard<GermanCard, FaraonGameContext>()
		{

			@Override
			public boolean isTrue(FaraonGameContext context)
			{
				// Throws IllegalStateException instead of returning false when the base drawing
				// check fails, so this must only be tested where the last action is a draw.
				// Otherwise it is true once the remaining penalty count is at most lastCardCount:
				// with 1, a count of 1 or 0 passes and 2 fails.
				if (!super.isTrue(context))
					throw new IllegalStateException("player doesn't draw card");
				return context.getCardsCountToDraw() <= lastCardCount;
			}

			@Override
			public String toString()
			{
				return "drawing last penalty card";
			}

		};
	}

}
