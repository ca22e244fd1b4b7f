// Stand-in for the cocos2d-android engine (not the engine's code): moves a node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint delta;
    private CGPoint end;

    private CCMoveBy(float duration, CGPoint delta) {
        super(duration, delta);
        this.delta = CGPoint.ccp(delta.x, delta.y);
    }

    public static CCMoveBy action(float duration, CGPoint delta) {
        return new CCMoveBy(duration, delta);
    }

    @Override
    public void start(CCNode target) {
        CGPoint p = target.getPosition();
        end = CGPoint.ccp(p.x + delta.x, p.y + delta.y);
        super.start(target);
    }

    @Override
    protected CGPoint end() {
        return end;
    }
}
