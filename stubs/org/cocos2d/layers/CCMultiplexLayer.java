// Stand-in for the cocos2d-android engine (not the engine's code): shows one of its layers at a
// time.
package org.cocos2d.layers;

public class CCMultiplexLayer extends CCLayer {
    public int enabledLayer;
    private final CCLayer[] layers;

    private CCMultiplexLayer(CCLayer... layers) {
        this.layers = layers;
        enabledLayer = 0;
        addChild(layers[0]);
    }

    public static CCMultiplexLayer node(CCLayer... layers) {
        return new CCMultiplexLayer(layers);
    }

    public synchronized void switchTo(int n) {
        removeChild(layers[enabledLayer]);
        enabledLayer = n;
        addChild(layers[n]);
    }
}
