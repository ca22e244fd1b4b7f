// Stand-in for the cocos2d-android engine (not the engine's code): an action that the director
// steps on the engine's thread until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    private final int tag = -1;
    private CCNode target;

    public int getTag() {
        return tag;
    }

    public CCNode getTarget() {
        return target;
    }

    public void start(CCNode target) {
        this.target = target;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
