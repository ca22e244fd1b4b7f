// Stand-in for the cocos2d-android engine (not the engine's code): turns a node to an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCFiniteTimeAction {
    private final float angle;
    private float from;

    private CCRotateTo(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    public static CCRotateTo action(float duration, float angle) {
        return new CCRotateTo(duration, angle);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getRotation();
    }

    @Override
    protected void update(float t) {
        // Turns straight from the current angle; cocos2d's CCRotateTo takes the shorter way round.
        getTarget().setRotation(from + (angle - from) * t);
    }
}
