/*
 * Builds its menu from solo, hotseat and back labels on construction.
 */
package com.evnorix.gamecore;

public class NewGameLayer extends NewGameLayerBase {

    public NewGameLayer() {
        addMenu(getSoloLabel(), getHotseatLabel(), getBackLabel());
    }
}
