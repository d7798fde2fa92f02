package com.box.aiqu.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The app's text encoding for request bodies, stored preferences and login links: Base64 with the
 * URL-safe alphabet and no line breaks over the UTF-8 bytes. The output is plain ASCII, so it
 * survives getBytes()/new String() in any charset, and decode(encode(s)) gives s back.
 */
public class Encrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Both sides must use these same flags. Plain Base64 text containing + or / does not decode
     * under the URL-safe alphabet.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    /**
     * A null text is encoded as the empty text.
     */
    public static String encode(String text) {
        if (text == null) {
            // decode("") gives "", so a null text does not come back as null.
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), FLAGS);
    }

    /**
     * Returns null when the text is not in this encoding, which callers treat as "no reply".
     */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, FLAGS), UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtils.e("解码失败:" + e.getMessage());
            return null;
        }
    }
}
