// Stand-in for the cocos2d-android engine (not the engine's code): a layer whose children are menu
// items. It does not hit-test touches; items are activated through CCMenuItem.activate().
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item);
        }
        return menu;
    }
}
