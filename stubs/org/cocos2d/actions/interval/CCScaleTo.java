// Stand-in for the cocos2d-android engine (not the engine's code): scales a node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
    private final float scale;
    private float from;

    private CCScaleTo(float duration, float scale) {
        super(duration);
        this.scale = scale;
    }

    public static CCScaleTo action(float duration, float scale) {
        return new CCScaleTo(duration, scale);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getScale();
    }

    @Override
    protected void update(float t) {
        getTarget().setScale(from + (scale - from) * t);
    }
}
