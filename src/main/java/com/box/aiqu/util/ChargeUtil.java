package com.box.aiqu.util;

import java.util.Random;

public class ChargeUtil {

    /**
     * Order number in the form the pay screens build it: "yx", the epoch milliseconds, then a
     * four-digit number from 1000 to 9999.
     */
    public static String getOutTradeNo() {
        // For example, at 1600000000000 ms the number is "yx1600000000000" plus four digits.
        return "yx" + System.currentTimeMillis() + (new Random().nextInt(9999) % 9000 + 1000);
    }
}
