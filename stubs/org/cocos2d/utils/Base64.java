// Stand-in for the cocos2d-android engine (not the engine's code): Base64 handed on to
// java.util.Base64.
package org.cocos2d.utils;

import java.io.IOException;

public class Base64 {

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String s) throws IOException {
        try {
            return java.util.Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad Base64 data", e);
        }
    }
}
