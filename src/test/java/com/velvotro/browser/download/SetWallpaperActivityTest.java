package com.velvotro.browser.download;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.velvotro.browser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Set wallpaper from an image: the shown picture becomes the wallpaper and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void setsTheShownImageAsWallpaperAndFinishes() throws Exception {
        File image = new File(tmp.getRoot(), "sky.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class,
                new android.content.Intent().putExtra("image_path", image.getPath())).setup().get();
        activity.findViewById(R.id.wallpaper_set).performClick();
        assertTrue(DlTestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                return activity.isFinishing();
            }
        }));
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
