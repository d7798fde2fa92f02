package com.box.aiqu.util;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's patch source for the hot-patch runner: this build ships no patches, so the list is
 * empty and no patch counts as present or valid.
 */
public class PatchManipulateImp extends PatchManipulate {

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        // An empty list gives the runner nothing to apply. The two checks below reject any patch
        // that does reach them.
        return new ArrayList<>();
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        return false;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return false;
    }
}
