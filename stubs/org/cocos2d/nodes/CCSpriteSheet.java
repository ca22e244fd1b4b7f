// Stand-in for the cocos2d-android engine (not the engine's code): a node for the sprites of one
// texture file from the app's assets.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.CCTextureAtlas;

import java.io.IOException;
import java.io.InputStream;

public class CCSpriteSheet extends CCNode {
    private final CCTextureAtlas atlas;

    private CCSpriteSheet(CCTexture2D texture) {
        atlas = new CCTextureAtlas(texture);
    }

    /**
     * Opens the file from the assets, so a missing file fails here as it would in the engine.
     */
    public static CCSpriteSheet spriteSheet(String fileName) {
        try (InputStream in = CCDirector.sharedDirector().getOpenGLView().getContext().getAssets().open(fileName)) {
            return new CCSpriteSheet(new CCTexture2D(fileName));
        } catch (IOException e) {
            throw new RuntimeException("can't load texture " + fileName, e);
        }
    }

    public CCTexture2D getTexture() {
        return atlas.getTexture();
    }

    public CCTextureAtlas getTextureAtlas() {
        return atlas;
    }
}
