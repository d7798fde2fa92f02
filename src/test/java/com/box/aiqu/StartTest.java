/*
 * Drives the app's cold start under Robolectric, with native graphics on a 360×640 dp screen. The
 * launcher activity is set up, its agreement dialog is accepted and its permission request is
 * granted by hand. The clock is then advanced so the countdown starts MainActivity, which is built
 * from the very intent the launcher started. A handler on the push endpoint records what the app
 * posts. The test waits for the home list to fill, then draws the window into target/start.png.
 */
package com.box.aiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.aiqu.activity.SplishActivity;
import com.box.aiqu.activity.main.MainActivity;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;


/**
 * The start, as a phone runs it against the API stand-in: the launcher's agreement and permissions,
 * its countdown, then MainActivity's home tab filled from the stand-in. Writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    @Test
    public void launcherLeadsToTheHomeTabFilledFromTheServer() throws Exception {
        // setup() runs create, start and resume, so the agreement dialog is already showing when
        // the next line looks for it.
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        // First launch: the agreement, then the system's permission request, granted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Robolectric records the permission request but never answers it. The test grants every
        // requested permission in the shadow application, then calls the activity's callback
        // itself with an all-granted array of the same length, as the system would after the user
        // agrees.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Lets four seconds pass so the launcher's countdown can run out and start the next
        // screen.
        AppHost.idle(Duration.ofSeconds(4));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The handler is registered before MainActivity is built, so a push request sent during
        // its setup is not missed. It keeps the software_type field of the request and answers
        // with "1".
        AtomicReference<String> pushed = new AtomicReference<>();
        AppHost.api().on("/Apicloud/Getjpush/start", r -> {
            pushed.set(r.get("software_type"));
            return new JsonPrimitive("1");
        });
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The push registration id is handed to the server's push endpoint.
        AppHost.waitFor(() -> "box".equals(pushed.get()));
        RecyclerView hot = main.findViewById(R.id.newest_game_rv);
        // Waits for more than one item, not merely a non-empty adapter, because the list is filled
        // from a network answer that arrives after setup.
        AppHost.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 1);

        System.out.println("Shown: " + main.getClass().getName());
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which setup has already laid out for the
        // configured 360×640 dp screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        assertTrue(hot.getAdapter().getItemCount() > 1);
    }
}
