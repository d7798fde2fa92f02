package com.box.aiqu.domain;

/**
 * Reply to a nickname change: z is "1" on success, else c says why.
 */
public class ZBCDResult {

    /**
     * The flag is in z and the reason in c, unlike the replies that use a and b.
     */
    private String z;
    private String c;

    public String getZ() {
        return z;
    }

    public String getC() {
        return c;
    }
}
