package com.evnorix.gamecore;

/**
 * Concrete singleton type; timer clearing here does nothing.
 */
public class SceneManager extends SceneManagerBase {
    @Override // com.evnorix.gamecore.SceneManagerBase
    public void clearTimer() {
    }
}
