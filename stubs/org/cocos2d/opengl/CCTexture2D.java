// Stand-in for the cocos2d-android engine (not the engine's code): a texture, known by its file.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

public class CCTexture2D {
    public static int kMaxTextureSize = 1024;

    private final String name;

    public CCTexture2D(String name) {
        this.name = name;
    }

    public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
    }

    /**
     * Empty here; the engine sets linear filtering.
     */
    public void setAntiAliasTexParameters() {
    }

    @Override
    public String toString() {
        return "CCTexture2D{" + name + "}";
    }
}
