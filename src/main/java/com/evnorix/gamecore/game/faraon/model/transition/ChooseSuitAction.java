/*
 * Transition run after a player picks a suit. It copies the suit from the last SuitChosenAction
 * into the context, moves to the next player and sends TURN_END_NEXT_PLAYER.
 */
package com.evnorix.gamecore.game.faraon.model.transition;

import com.evnorix.gamecore.game.faraon.model.FaraonGameContext;
import com.evnorix.gamecore.game.model.GermanCard;
import com.evnorix.gamecore.game.model.event.Event;
import com.evnorix.gamecore.game.model.event.EventBroker;
import com.evnorix.gamecore.game.model.interaction.PlayerAction;
import com.evnorix.gamecore.game.model.interaction.SuitChosenAction;
import com.evnorix.gamecore.game.model.transition.TransitionAction;

public class ChooseSuitAction implements TransitionAction<GermanCard, FaraonGameContext> {

    private static final long serialVersionUID = 3196552758618933405L;

    @Override
    public void run(FaraonGameContext gameContext, EventBroker eventBroker) {
        // set chosen suit
        PlayerAction playerAction = gameContext.getLastPlayerAction();
        if (playerAction instanceof SuitChosenAction) {
            // The cast expects the action to carry a GermanCard.Suit, and any other suit type
            // throws ClassCastException.
            gameContext.setChosenSuit((GermanCard.Suit) ((SuitChosenAction) playerAction).getSuit());
        } else {
            // Any other last action, null included, stops here before the player changes or any
            // event is sent.
            throw new IllegalStateException("last player action is not SuitChosenAction, but " + playerAction);
        }

        // switch to next player
        gameContext.nextPlayer();

        // sends event and return
        eventBroker.sendEvent(Event.TURN_END_NEXT_PLAYER);
    }

}
