// Stand-in for the cocos2d-android engine (not the engine's code): a text node. Its size is the
// given dimensions, else about 0.6 x size per character wide and 1.2 x size high.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {

    public enum TextAlignment {LEFT, CENTER, RIGHT}

    private volatile String string;
    private final CGSize dimensions;
    private final float fontSize;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    private CCLabel(String string, CGSize dimensions, float fontSize) {
        super(null);
        this.string = string;
        this.dimensions = dimensions;
        this.fontSize = fontSize;
    }

    /**
     * The font name is unused here; the engine renders the text in that font.
     */
    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string, null, fontSize);
    }

    public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
        return new CCLabel(string, dimensions, fontSize);
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    @Override
    public CGRect getTextureRect() {
        if (dimensions != null) {
            return CGRect.make(0, 0, dimensions.width, dimensions.height);
        }
        return CGRect.make(0, 0, 0.6f * fontSize * string.length(), 1.2f * fontSize);
    }
}
