/*
 * An event of type "playerAction" that carries one player action. EventBroker logs the calling
 * stack each time it posts or sends one.
 */
package com.evnorix.gamecore.game.model.event;

import com.evnorix.gamecore.game.model.interaction.PlayerAction;

public class PlayerActionEvent extends BaseEvent {
    public static final String TYPE = "playerAction";

    private static final long serialVersionUID = 4363085562533257955L;

    private final PlayerAction playerAction;

    public PlayerActionEvent(PlayerAction playerAction) {
        super(TYPE);
        this.playerAction = playerAction;
    }

    public PlayerAction getPlayerAction() {
        return playerAction;
    }

    /**
     * Replaces the base text, so any debug note set through setDbg is left out.
     */
    @Override
    public String toString() {
        return "PlayerActionEvent{" +
                "playerAction=" + playerAction +
                '}';
    }
}
