// Stand-in for the cocos2d-android engine (not the engine's code): holds a sprite sheet's texture.
package org.cocos2d.opengl;

public class CCTextureAtlas {
    private final CCTexture2D texture;

    public CCTextureAtlas(CCTexture2D texture) {
        this.texture = texture;
    }

    public CCTexture2D getTexture() {
        return texture;
    }
}
