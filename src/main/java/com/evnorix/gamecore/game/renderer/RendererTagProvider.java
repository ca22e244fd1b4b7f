/*
 * A single shared counter that issues tags 1, 2, 3 and so on; synchronization keeps concurrent
 * callers from receiving the same tag.
 */
package com.evnorix.gamecore.game.renderer;

public class RendererTagProvider {

    private static final RendererTagProvider instance = new RendererTagProvider();

    public static RendererTagProvider getInstance() {
        return instance;
    }

    private RendererTagProvider() {}

    private int nextTag = 1;

    public synchronized int getNextTag() {
        return nextTag++;
    }
}
