/*
 * Serializable marker type for player actions, together with the places a card action can target.
 */
package com.evnorix.gamecore.game.model.interaction;

import java.io.Serializable;

public interface PlayerAction extends Serializable {
    enum Target {
        PLAYER_HAND,
        DRAWING_STACK,
        PLAYED_CARDS,
    }
}
