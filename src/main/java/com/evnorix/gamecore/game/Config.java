/*
 * Scale constants for deck, pg, selected and hand sprites.
 */
package com.evnorix.gamecore.game;

public class Config {
    public static class ZoomLevel {
        public static final float deckScale = 0.9f;
        public static final float pgScale = 0.9f;
        public static final float selectedScale = 1.0f;
        public static final float handScale = 0.9f;
    }
}
