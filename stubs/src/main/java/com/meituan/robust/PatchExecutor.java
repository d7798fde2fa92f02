// Stand-in for Robust's patch runner: asks for the patch list and reports, but applies no patch.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {

    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate.fetchPatchList(context);
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
            return;
        }
        robustCallBack.onPatchListFetched(patches != null, false);
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            boolean fetched = patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch);
            robustCallBack.onPatchFetched(fetched, false, patch);
            // Code is never swapped at run time here: every patch is reported as not applied.
            robustCallBack.onPatchApplied(false, patch);
        }
    }
}
