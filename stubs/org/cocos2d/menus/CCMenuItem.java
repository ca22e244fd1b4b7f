// Stand-in for the cocos2d-android engine (not the engine's code): a menu item that calls its
// target's public method named by the selector, with the item as its one argument.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
    }

    public void activate() {
        try {
            Method method = target.getClass().getMethod(selector, Object.class);
            method.invoke(target, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("menu selector " + selector + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no menu selector " + selector + " on " + target, e);
        }
    }
}
