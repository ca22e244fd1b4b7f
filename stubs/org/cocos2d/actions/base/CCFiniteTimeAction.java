// Stand-in for the cocos2d-android engine (not the engine's code): an action with a duration; each
// step hands update() the part of the duration that has passed, from 0 to 1.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
    private final float duration;
    private float elapsed;
    private boolean done;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        elapsed = 0;
        done = false;
    }

    @Override
    public void step(float dt) {
        if (done) {
            return;
        }
        elapsed += dt;
        float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
        done = t >= 1;
        update(t);
    }

    @Override
    public boolean isDone() {
        return done;
    }

    protected abstract void update(float t);
}
