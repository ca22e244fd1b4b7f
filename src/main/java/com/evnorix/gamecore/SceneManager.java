/*
 * Gives the shared scene manager an empty clearTimer, so returning to the menu clears nothing.
 */
package com.evnorix.gamecore;

public class SceneManager extends SceneManagerBase {
    @Override
    public void clearTimer() {
    }
}
