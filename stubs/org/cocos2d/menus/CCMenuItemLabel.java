// Stand-in for the cocos2d-android engine (not the engine's code): a menu item showing a label.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemLabel extends CCMenuItem {

    protected CCMenuItemLabel(CCLabel label, Object target, String selector) {
        super(target, selector);
        if (label != null) {
            addChild(label);
        }
    }

    public static CCMenuItemLabel item(CCLabel label, Object target, String selector) {
        return new CCMenuItemLabel(label, target, selector);
    }
}
