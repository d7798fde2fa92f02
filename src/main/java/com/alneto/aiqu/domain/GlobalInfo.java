/*
 * Holds one process-wide flag in a lazily created singleton. init() replaces the instance with a
 * fresh one, which resets the flag to false for every later getInstance() caller.
 */
package com.alneto.aiqu.domain;

public class GlobalInfo {

    private boolean isBindPhoneNumber = false;

    private static GlobalInfo instance;

    public static synchronized GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    public static void init() {
        instance = new GlobalInfo();
    }

    public boolean isBindPhoneNumber() {
        return isBindPhoneNumber;
    }

    public void setBindPhoneNumber(boolean bindPhoneNumber) {
        isBindPhoneNumber = bindPhoneNumber;
    }
}
