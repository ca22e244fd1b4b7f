// Stand-in for the cocos2d-android engine (not the engine's code): moves a node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint end;
    private CGPoint from;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = CGPoint.ccp(end.x, end.y);
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getPosition();
    }

    protected CGPoint end() {
        return end;
    }

    @Override
    protected void update(float t) {
        CGPoint to = end();
        getTarget().setPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
    }
}
