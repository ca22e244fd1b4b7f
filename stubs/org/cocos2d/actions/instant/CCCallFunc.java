// Stand-in for the cocos2d-android engine (not the engine's code): calls its target's public
// method of the given name, with no argument, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

import java.lang.reflect.InvocationTargetException;

public class CCCallFunc extends CCFiniteTimeAction {
    private final Object target;
    private final String selector;

    private CCCallFunc(Object target, String selector) {
        super(0);
        this.target = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void update(float t) {
        try {
            target.getClass().getMethod(selector).invoke(target);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("call of " + selector + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no method " + selector + " on " + target, e);
        }
    }
}
