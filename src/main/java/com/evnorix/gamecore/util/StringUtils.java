/*
 * Static helpers that wrap the cocos2d Base64 codec and apply a repeating-key XOR to a copy of a
 * byte array.
 */
package com.evnorix.gamecore.util;

import java.io.IOException;
import java.nio.charset.Charset;

import org.cocos2d.utils.Base64;

public class StringUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String base64encode(byte[] bytes) {
        return Base64.encodeBytes(bytes);
    }

    public static byte[] base64decode(String base64) throws IOException {
        return Base64.decode(base64);
    }

    /**
     * Returns a new array and leaves the input untouched. Byte i is XORed with passphrase byte i
     * mod key length, so a two-byte key gives k0,k1,k0,... An empty passphrase with non-empty data
     * throws ArithmeticException.
     */
    public static byte[] xor(byte[] data, String passphrase) {
        byte[] dst = new byte[data.length];
        System.arraycopy(data, 0, dst, 0, data.length);

        byte[] passphraseBytes = passphrase.getBytes(UTF8);
        int passphraseLength = passphraseBytes.length;

        for (int i = 0; i < dst.length; i++) {
            dst[i] = (byte)(dst[i] ^ passphraseBytes[i % passphraseLength]);
        }
        return dst;
    }
}
