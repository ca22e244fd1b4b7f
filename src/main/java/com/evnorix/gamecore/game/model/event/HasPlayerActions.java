/*
 * Lets an event report whether a given player action is among the actions it offers.
 */
package com.evnorix.gamecore.game.model.event;

import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public interface HasPlayerActions {
    boolean containsPlayerAction(PlayerAction playerAction);
}
