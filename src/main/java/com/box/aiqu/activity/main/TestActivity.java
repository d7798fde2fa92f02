/*
 * Test screen for hot patching with the Robust library: it shows the digits built by getinfo and,
 * when the button is pressed, starts a patch executor that gets its patches from
 * PatchManipulateImp.
 */
package com.box.aiqu.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.box.aiqu.R;
import com.box.aiqu.util.PatchManipulateImp;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.patch.annotaion.Add;
import com.meituan.robust.patch.annotaion.Modify;

public class TestActivity extends Activity {

    private Button btnLoad;
    private TextView text2;

    @Modify
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        text2 = (TextView) findViewById(R.id.text2);

        text2.setText(getinfo());

        btnLoad = (Button) findViewById(R.id.btn_load);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPatch();
            }
        });

    }

    @Add
    public String getinfo() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            builder.append(i + "\n");
        }
        return builder.toString();
    }

    private String getString() {
        return "hello word";
    }

    private void loadPatch() {


        // Every callback is empty, so fetch and apply results are not reported anywhere; start()
        // launches the executor.
        new PatchExecutor(this, new PatchManipulateImp(), new RobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet) {

            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {

            }


            @Override
            public void logNotify(String log, String where) {

            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {

            }
        }).start();


    }
}
