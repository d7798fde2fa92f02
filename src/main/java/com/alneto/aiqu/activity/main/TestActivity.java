/*
 * Test screen for Robust patching: it shows the text returned by getinfo and has a button that
 * starts a PatchExecutor using PatchManipulateImp. The @Modify and @Add markers tag onCreate and
 * getinfo for Robust's patch tooling, and every patch callback is left empty, so nothing here
 * reports the outcome.
 */
package com.alneto.aiqu.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.patch.annotaion.Add;
import com.meituan.robust.patch.annotaion.Modify;
import com.alneto.aiqu.R;
import com.alneto.aiqu.util.PatchManipulateImp;

public class TestActivity extends Activity {
    private TextView text2;
    private Button btnLoad;

    @Modify
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        text2= (TextView) findViewById(R.id.text2);
        // The screen text shows whatever getinfo returns, which makes a patched getinfo visible
        // here.
        text2.setText(getinfo());
        btnLoad= (Button) findViewById(R.id.btn_load);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPatch();
            }
        });
    }
    @Add
    public String getinfo() {
        // Builds ten lines, "0" through "9", each ending in a newline.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            builder.append((i) + "\n");

        }
        return builder.toString();
    }



    private void loadPatch() {
        // Builds a patch executor with an empty callback, so fetch results, applied patches, logs
        // and exceptions are all ignored here.
        PatchExecutor patchExecutor = new PatchExecutor(this, new PatchManipulateImp(), new RobustCallBack() {
            @Override
            public void exceptionNotify(Throwable throwable, String s) {

            }

            @Override
            public void logNotify(String s, String s1) {

            }

            @Override
            public void onPatchListFetched(boolean result, boolean isNet) {

            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {

            }

        });
        // PatchExecutor is a Thread, so start() does the patch work on a new thread, away from
        // this click handler.
        patchExecutor.start();
    }

    private  String getString(){
        return "hello word";
    }
}
