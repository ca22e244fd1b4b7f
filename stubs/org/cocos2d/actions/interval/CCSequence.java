// Stand-in for the cocos2d-android engine (not the engine's code): runs its actions one after the
// other on the same node.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] parts;
    private int current;

    private CCSequence(CCFiniteTimeAction[] parts) {
        super(0);
        this.parts = parts;
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] parts = new CCFiniteTimeAction[rest.length + 1];
        parts[0] = first;
        System.arraycopy(rest, 0, parts, 1, rest.length);
        return new CCSequence(parts);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        current = 0;
        parts[0].start(target);
    }

    @Override
    public void step(float dt) {
        while (current < parts.length) {
            parts[current].step(dt);
            // Leftover time from a finished part is dropped here; cocos2d divides a sequence's
            // time so the overshoot carries into the next part.
            dt = 0;
            if (!parts[current].isDone()) {
                return;
            }
            if (++current < parts.length) {
                parts[current].start(getTarget());
            }
        }
    }

    @Override
    public boolean isDone() {
        return current >= parts.length;
    }

    @Override
    protected void update(float t) {
    }
}
