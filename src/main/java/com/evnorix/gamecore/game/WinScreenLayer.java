/*
 * Win screen without rematch. The rematch handlers do nothing, and showWin hides the rematch label
 * and menu after the base class shows the result.
 */
package com.evnorix.gamecore.game;

import com.evnorix.gamecore.LPTextureParser;
import com.evnorix.gamecore.game.model.event.EventBroker;

public class WinScreenLayer extends WinScreenLayerBase {
    public WinScreenLayer(EventBroker anEventBroker, String sheet, LPTextureParser aParser) {
        super(anEventBroker, sheet, aParser);
    }

    /**
     * The base constructor's Accept menu item names this method as its selector, so it keeps this
     * name and Object parameter.
     */
    public void acceptRematch(Object sender) {

    }

    public void declineRematch(Object sender) {

    }

    public void waitForOpponent() {

    }

    @Override
    public void showWin(boolean didWin, int winAmount, GameType gameType){
        super.showWin(didWin, winAmount, gameType);

        rematchLabel.setVisible(false);

        rematchMenu.setVisible(false);

    }

}
