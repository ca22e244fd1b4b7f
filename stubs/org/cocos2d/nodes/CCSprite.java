// Stand-in for the cocos2d-android engine (not the engine's code): a node showing one rectangle
// of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CGRect textureRect;

    protected CCSprite(CGRect rect) {
        textureRect = rect;
        setAnchorPoint(0.5f, 0.5f);
    }

    /**
     * The sheet is ignored here; the engine takes its texture.
     */
    public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
        return new CCSprite(rect);
    }

    public static CCSprite sprite(CCTexture2D texture, CGRect rect) {
        return new CCSprite(rect);
    }

    public CGRect getTextureRect() {
        return textureRect;
    }
}
