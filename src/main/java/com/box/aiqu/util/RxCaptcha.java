/*
 * Builds random codes by drawing characters, with repeats allowed, from the character set of the
 * chosen kind. Each instance is tied to one kind, while all instances share one Random.
 */
package com.box.aiqu.util;

import java.util.Random;

/**
 * Makes random check codes, four characters of the chosen kind.
 */
public class RxCaptcha {
    private static final int LENGTH = 4;
    private static final Random random = new Random();

    public enum TYPE {
        NUMBER("0123456789");

        private final String chars;

        TYPE(String chars) {
            this.chars = chars;
        }
    }

    private final TYPE type;

    private RxCaptcha(TYPE type) {
        this.type = type;
    }

    public static RxCaptcha getInstance(TYPE type) {
        return new RxCaptcha(type);
    }

    public String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            // nextInt(length) gives 0 to length-1, so any character in the set can be drawn; for
            // NUMBER, codes such as "0000" or "7302" can come out.
            sb.append(type.chars.charAt(random.nextInt(type.chars.length())));
        }
        return sb.toString();
    }
}
