// Stand-in for the cocos2d-android engine (not the engine's code): a transition that hands the
// director its inner scene at once, with no fade.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCScene {
    private final CCScene inScene;

    private CCFadeTransition(CCScene inScene) {
        this.inScene = inScene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(scene);
    }

    public CCScene getInScene() {
        return inScene;
    }
}
