// Stand-in for the cocos2d-android engine (not the engine's code): keeps the default font of menu
// items; nothing here draws text.
package org.cocos2d.menus;

public class CCMenuItemFont {
    private static String fontName = "";
    private static int fontSize = 32;

    public static void setFontName(String name) {
        fontName = name;
    }

    public static void setFontSize(int size) {
        fontSize = size;
    }
}
