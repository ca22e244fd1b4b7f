// Stand-in for the cocos2d-android engine (not the engine's code): shows one of its items; each
// activation moves to the next item, wrapping, and then calls the selector.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex = -1;

    private CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
        super(target, selector);
        this.items = items;
        setSelectedIndex(0);
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    public synchronized void setSelectedIndex(int index) {
        if (selectedIndex >= 0) {
            removeChild(items[selectedIndex]);
        }
        selectedIndex = index;
        addChild(items[index]);
    }

    public int selectedIndex() {
        return selectedIndex;
    }

    @Override
    public void activate() {
        setSelectedIndex((selectedIndex + 1) % items.length);
        super.activate();
    }
}
