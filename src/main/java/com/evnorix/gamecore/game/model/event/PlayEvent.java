/*
 * An event of type "play" that holds a collection of available player actions and answers
 * membership queries against it.
 */
package com.evnorix.gamecore.game.model.event;

import com.evnorix.gamecore.game.model.interaction.PlayerAction;

import java.util.Collection;

public class PlayEvent extends BaseEvent implements HasPlayerActions {
    public static final String TYPE = "play";

    private static final long serialVersionUID = 7385229877344163625L;

    private final Collection<PlayerAction> availablePlayerActions;

    /**
     * Stores the caller's collection reference as given. Null is allowed and makes
     * containsPlayerAction return false.
     */
    public PlayEvent(Collection<PlayerAction> availablePlayerActions) {
        super(TYPE);
        this.availablePlayerActions = availablePlayerActions;
    }

    public Collection<PlayerAction> getAvailablePlayerActions() {
        return availablePlayerActions;
    }

    @Override
    public boolean containsPlayerAction(PlayerAction playerAction) {
        // Membership uses the actions' equals. A new CardAction with the same card and target
        // counts as contained, and so does any TurnDoneAction instance.
        return availablePlayerActions != null && availablePlayerActions.contains(playerAction);
    }

    @Override
    public String toString() {
        return "PlayEvent{" +
                "availablePlayerActions=" + availablePlayerActions +
                '}';
    }
}
