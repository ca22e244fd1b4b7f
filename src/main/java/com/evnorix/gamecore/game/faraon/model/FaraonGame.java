package com.evnorix.gamecore.game.faraon.model;

import com.evnorix.gamecore.game.faraon.model.state.DrawAfterSevenState;
import com.evnorix.gamecore.game.faraon.model.state.FaraonFinishGameState;
import com.evnorix.gamecore.game.faraon.model.state.FinishDecisionState;
import com.evnorix.gamecore.game.faraon.model.state.PlayAgainState;
import com.evnorix.gamecore.game.faraon.model.state.PlayAgainstAceState;
import com.evnorix.gamecore.game.faraon.model.state.PlayAgainstFaraonState;
import com.evnorix.gamecore.game.faraon.model.state.PlayAgainstSevenState;
import com.evnorix.gamecore.game.faraon.model.state.PlayState;
import com.evnorix.gamecore.game.faraon.model.state.ReturnToGameState;
import com.evnorix.gamecore.game.faraon.model.transition.ChooseSuitAction;
import com.evnorix.gamecore.game.faraon.model.transition.DrawAfterSevenAction;
import com.evnorix.gamecore.game.faraon.model.transition.GameFinishAction;
import com.evnorix.gamecore.game.faraon.model.transition.PlayCardAction;
import com.evnorix.gamecore.game.faraon.model.transition.PlaySevenAction;
import com.evnorix.gamecore.game.model.Game;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.state.ChooseSuitState;
import com.evnorix.gamecore.game.model.state.DealCardsState;
import com.evnorix.gamecore.game.model.state.InitGameState;
import com.evnorix.gamecore.game.model.state.PlayedCardsToDrawStackState;
import com.evnorix.gamecore.game.model.state.ShuffleDeckState;
import com.evnorix.gamecore.game.model.transition.DrawingCardAction;
import com.evnorix.gamecore.game.model.transition.NextPlayerAction;
import com.evnorix.gamecore.game.model.transition.SelectFirstPlayerAction;
import com.evnorix.gamecore.game.model.transition.TransitionAction;

public class FaraonGame extends Game<GermanCard, FaraonGameContext, FaraonPredicateFactory>
{

	public FaraonGame(FaraonGameContext gameContext, EventBroker eventBroker)
	{
		super(gameContext, eventBroker);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void registerRules()
	{
		/* Game states */
		addState(new InitGameState<GermanCard, FaraonGameContext>());
		// States are matched by name in the transitions below, so a state added here must have a
		// matching name string there.
		addState(new ShuffleDeckState<GermanCard, FaraonGameContext>());
		// The 5 must match cardsAreNotDealt(5) below, or dealing ends early or keeps looping.
		addState(new DealCardsState<GermanCard, FaraonGameContext>(5));
		addState(new PlayState());
		addState(new PlayAgainState());
		addState(new PlayAgainstAceState());
		addState(new PlayAgainstFaraonState());
		addState(new PlayAgainstSevenState());
		addState(new DrawAfterSevenState());
		// The four suffixes give separate state names ("playedCardsToDrawStack", "-seven",
		// "-sevenDraw", "-faraonDraw"), each with its own exits below.
		addState(new PlayedCardsToDrawStackState<GermanCard, FaraonGameContext>(""));
		addState(new PlayedCardsToDrawStackState<GermanCard, FaraonGameContext>("-seven"));
		addState(new PlayedCardsToDrawStackState<GermanCard, FaraonGameContext>("-sevenDraw"));
		addState(new PlayedCardsToDrawStackState<GermanCard, FaraonGameContext>("-faraonDraw"));
		addState(new ChooseSuitState<GermanCard, FaraonGameContext>());
		addState(new FinishDecisionState());
		addState(new ReturnToGameState());
		addState(new FaraonFinishGameState());
		/* Game actions */
		TransitionAction<GermanCard, FaraonGameContext> gameFinishingAction = new GameFinishAction();
		TransitionAction<GermanCard, FaraonGameContext> playCardAction = new PlayCardAction(true);
		TransitionAction<GermanCard, FaraonGameContext> playOverKnaveCardAction = new PlayCardAction(false);
		TransitionAction<GermanCard, FaraonGameContext> playAgainSevenAction = new PlaySevenAction(false);
		// Same settings as playOverKnaveCardAction but a separate instance, so each kind of
		// transition holds its own action.
		TransitionAction<GermanCard, FaraonGameContext> playAgainAction = new PlayCardAction(false);
		TransitionAction<GermanCard, FaraonGameContext> nextPlayerAction = new NextPlayerAction<GermanCard, FaraonGameContext>();
		TransitionAction<GermanCard, FaraonGameContext> playSevenAction = new PlaySevenAction();
		TransitionAction<GermanCard, FaraonGameContext> drawingCardAction = new DrawingCardAction<GermanCard, FaraonGameContext>(true);
		TransitionAction<GermanCard, FaraonGameContext> drawingCardAfterSevenAction = new DrawAfterSevenAction();
		/* Transitions between game states */
		// predicatesFactory is defined in super class or it is implementation
		// of PredicateFactory instantiated in #buildPredicateFactory()
		addTransition("init", predicatesFactory.always(), "shuffleDeck");
		addTransition("shuffleDeck", predicatesFactory.always(), "dealCards");
		// This loops on "dealCards" until 5 cards are dealt; it must be registered before the
		// "always" exit of the same state.
		addTransition("dealCards", predicatesFactory.cardsAreNotDealt(5), "dealCards");
		addTransition("dealCards", predicatesFactory.always(), new SelectFirstPlayerAction(), "play");
		// transition to game finish
		addTransition("play", predicatesFactory.playingLastCard(), gameFinishingAction, "finishGameState");
		addTransition("playAgain", predicatesFactory.playingLastCard(), gameFinishingAction, "finishGameState");
		addTransition("playAgainstFaraon", predicatesFactory.playingLastCard(), gameFinishingAction, "finishGameState");
		addTransition("playAgainstAce", predicatesFactory.playingLastCard(), gameFinishingAction, "finishGameState");
		addTransition("playAgainstSeven", predicatesFactory.playingLastCard(), gameFinishingAction, "finishGameState");
		// transition to draw state
		addTransition("play", predicatesFactory.drawingLastCard(), drawingCardAction, "playedCardsToDrawStack");
		// If the draw stack is still empty after the played cards are moved into it, no card can
		// be drawn and the game ends.
		addTransition("playedCardsToDrawStack", predicatesFactory.emptyDrawingStack(), "finishGameState");
		addTransition("playedCardsToDrawStack", predicatesFactory.always(), "play");
		addTransition("play", predicatesFactory.drawingCard(), drawingCardAction, "play");
		// player is playing again, he can decide, what to do, so keep playing
		// against seven state
		addTransition("play", predicatesFactory.canPlayAgain(GermanCard.Rank.V7), playAgainSevenAction, "playAgain");
		// player draws card as seven in rule in hand, but he can play again, so
		// he keep playing against seven state
		addTransition("play", predicatesFactory.canPlayAgain(), playAgainAction, "playAgain");
		// on ace player can play again, choose over-kneave or draw 4 cards
		addTransition("playAgainstAce", predicatesFactory.canPlayAgain(), playAgainAction, "playAgain");
		// on faraon, player can play again, choose over-kneave or draw all penalty cards
		addTransition("playAgainstFaraon", predicatesFactory.canPlayAgain(GermanCard.Rank.V7), playAgainSevenAction, "playAgain");
		addTransition("playAgainstFaraon", predicatesFactory.canPlayAgain(), playAgainAction, "playAgain");
		// playing seven or faraon taxes player to draw all penalty cards (not
		// set yet), but he can play again, so he doens't have to draw cars
		addTransition("playAgainstSeven", predicatesFactory.canPlayAgain(GermanCard.Rank.V7), playAgainSevenAction, "playAgain");
		// player is playing again, now means, that he played seven, but he
		// don't still have to draw any cards, so keep playing against seven
		addTransition("playAgain", predicatesFactory.canPlayAgain(GermanCard.Rank.V7), playAgainSevenAction, "playAgain");
		// "playAgain" keeps looping while the player holds another card of the rank just played;
		// only after that do the special-card exits below apply.
		addTransition("playAgain", predicatesFactory.canPlayAgain(), playAgainAction, "playAgain");
		// falling to action play againt ace
		addTransition("playAgain", predicatesFactory.playingAce(), playCardAction, "playAgainstAce");
		addTransition("playAgain", predicatesFactory.playingFaraon(), playCardAction, "playAgainstFaraon");
		// choose suit state
		addTransition("playAgain", predicatesFactory.playingOverKnave(), playOverKnaveCardAction, "chooseSuit");
		addTransition("playAgain", predicatesFactory.playingSeven(), playSevenAction, "playAgainstSeven");
		// continue with game
		addTransition("playAgain", predicatesFactory.always(), playCardAction, "play");
		// falling onto play against ace or skip until other play state
		addTransition("play", predicatesFactory.playingAce(), playCardAction, "playAgainstAce");
		addTransition("playAgainstFaraon", predicatesFactory.playingAce(), playCardAction, "playAgainstAce");
		addTransition("playAgainstAce", predicatesFactory.playingAce(), playCardAction, "playAgainstAce");
		// if skipping another ace, go to play state
		addTransition("playAgainstAce", predicatesFactory.skippingTurn(), nextPlayerAction, "play");
		// also with over-knave
		addTransition("play", predicatesFactory.playingOverKnave(), playOverKnaveCardAction, "chooseSuit");
		addTransition("playAgainstFaraon", predicatesFactory.playingOverKnave(), playOverKnaveCardAction, "chooseSuit");
		// The chosen suit is applied on the way back to "play" in every case.
		addTransition("chooseSuit", predicatesFactory.always(), new ChooseSuitAction(), "play");
		// also with seven
		addTransition("play", predicatesFactory.playingSeven(), playSevenAction, "playAgainstSeven");
		addTransition("playAgainstFaraon", predicatesFactory.playingSeven(), playSevenAction, "playAgainstSeven");
		addTransition("playAgainstSeven", predicatesFactory.playingSeven(), playSevenAction, "playAgainstSeven");
		// also with faraon
		addTransition("playAgainstSeven", predicatesFactory.playingFaraon(), playCardAction, "playAgainstFaraon");
		// transition(s) by drawing card with rule played seven
		// last card has been drawn
		addTransition("playAgainstSeven", predicatesFactory.drawingLastCard(), drawingCardAfterSevenAction, "playedCardsToDrawStack-seven");
		addTransition("playedCardsToDrawStack-seven", predicatesFactory.emptyDrawingStack(), "finishGameState");
		addTransition("playedCardsToDrawStack-seven", predicatesFactory.always(), "drawAfterSeven");
		// card has been drawn
		addTransition("playAgainstSeven", predicatesFactory.drawingCard(), drawingCardAfterSevenAction, "drawAfterSeven");
		// one card more to draw and list will be empty, add transition to
		// drawed cards handling
		addTransition("drawAfterSeven", predicatesFactory.drawingLastCard(), drawingCardAfterSevenAction, "playedCardsToDrawStack-sevenDraw");
		addTransition("playedCardsToDrawStack-sevenDraw", predicatesFactory.emptyDrawingStack(), "finishGameState");
		// stack is not empty, but there aren't any cards to draw, transition to
		// play state
		addTransition("playedCardsToDrawStack-sevenDraw", predicatesFactory.drawLastPenaltyCard(0), "play");
		addTransition("playedCardsToDrawStack-sevenDraw", predicatesFactory.always(), "drawAfterSeven");
		// one card to draw should remain, transition to play state
		addTransition("drawAfterSeven", predicatesFactory.drawLastPenaltyCard(1), drawingCardAfterSevenAction, "play");
		// Keeps drawing penalty cards one per transition until the threshold above is met.
		addTransition("drawAfterSeven", predicatesFactory.always(), drawingCardAfterSevenAction, "drawAfterSeven");
		// playing faraon
		addTransition("play", predicatesFactory.playingFaraon(), playCardAction, "playAgainstFaraon");
		// faraon, but last card has been drawn
		addTransition("playAgainstFaraon", predicatesFactory.drawingLastCard(), drawingCardAction, "playedCardsToDrawStack-faraonDraw");
		addTransition("playedCardsToDrawStack-faraonDraw", predicatesFactory.emptyDrawingStack(), "finishGameState");
		addTransition("playedCardsToDrawStack-faraonDraw", predicatesFactory.always(), "play");
		// card has been drawn, handle in play state
		addTransition("playAgainstFaraon", predicatesFactory.drawingCard(), drawingCardAction, "play");
		// After a faraon, any action other than those above is played as a normal card.
		addTransition("playAgainstFaraon", predicatesFactory.always(), playCardAction, "play");
		// continue with game
		addTransition("play", predicatesFactory.always(), playCardAction, "play");
		// moving to state, that handle statistics and data update
		addTransition("finishGameState", predicatesFactory.canReturnToGame(), nextPlayerAction, "returnToGameState");
		addTransition("finishGameState", predicatesFactory.always(), "finish");
		// A played last card here ends the game; any other action continues as a played seven.
		addTransition("returnToGameState", predicatesFactory.playingLastCard(), new PlayCardAction(false), "finish");
		addTransition("returnToGameState", predicatesFactory.always(), playSevenAction, "playAgainstSeven");

		// After "finish" the machine goes back to "init", so a new game starts on the same
		// context.
		addTransition("finish", predicatesFactory.always(), "init");
	}

	@Override
	protected FaraonPredicateFactory buildPredicateFactory()
	{
		return new FaraonPredicateFactory();
	}
}
