// Stand-in for EasyProtector's emulator check: always answers "not an emulator".
package com.lahm.library;

import android.content.Context;

public class EasyProtectorLib {

    /** No emulator is ever found, so the callback is not called. */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        return false;
    }
}
