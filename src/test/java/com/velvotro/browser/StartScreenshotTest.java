/*
 * Starts the app the way the launcher does and saves a picture of its first screen. The package's
 * launcher activity is resolved through the package manager and must be BrowserActivity alone. The
 * activity is built with that intent and the main looper is run until idle. The window's decor
 * view is then laid out and drawn into a 1080 by 1920 bitmap, which is written as a PNG.
 */
package com.velvotro.browser;

import com.velvotro.browser.setting.ServerFixture;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velvotro.browser.activity.BrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: with the local server running, the manifest's launcher activity is started the way
 * the launcher starts it, and a picture of its screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshotTest {

    @Test
    public void startsLauncherAndWritesScreen() throws Exception {
        ServerFixture server = new ServerFixture();
        // The finally block stops the server even when an assertion, the setup or the drawing
        // fails.
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            assertTrue(found.size() == 1 && BrowserActivity.class.getName().equals(found.get(0).activityInfo.name));
            // Making the intent explicit gives the built activity the component the launcher would
            // start.
            launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);

            ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, launcher);
            controller.setup();
            // Without idling, work the activity posts during setup would not have run before the
            // screen is drawn.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View decor = controller.get().getWindow().getDecorView();
            int width = 1080;
            int height = 1920;
            // EXACTLY specs give the decor view this size whatever the emulated display reports.
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            // The relative path resolves against the working directory; mkdirs creates target when
            // it is absent.
            out.getParentFile().mkdirs();
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // A non-empty file is the only check on the written picture.
            assertTrue(out.length() > 0);
        } finally {
            server.stop();
        }
    }
}
