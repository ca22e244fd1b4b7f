/*
 * Game modes passed to showWin: solo or hotseat.
 */
package com.evnorix.gamecore.game;

public enum GameType {
    SOLO,
    HOTSEAT
}
