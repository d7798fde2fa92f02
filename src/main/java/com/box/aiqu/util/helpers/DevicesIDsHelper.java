package com.box.aiqu.util.helpers;

import android.content.Context;

/**
 * Looks up the device's OAID (advertising id) and hands it to the listener. No OAID provider is
 * part of this build, so the id given is always empty.
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater listener;

    public DevicesIDsHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    /**
     * The listener is called at once, on the caller's thread; context is not used.
     */
    public void getOAID(Context context) {
        listener.OnIdsAvalid("");
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
