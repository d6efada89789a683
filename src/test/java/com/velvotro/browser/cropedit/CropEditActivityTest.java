/*
 * Exercises the picture editor using a 200 by 200 test picture made of one-pixel black and white
 * vertical stripes. It covers doodle strokes and their undo, mosaic strokes and their undo,
 * cropping, the toolbar and share panel labels, saving to a file, and the exit prompt. Each test
 * gets a fresh editor from openEditor, which also clears the canvases' static stroke records. Taps
 * go through click, and strokes are horizontal swipes from x 21 to x 181. Results are read from
 * the paint canvas's rendered bitmap.
 */
package com.velvotro.browser.cropedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.RapidClickGuard;

import java.io.File;
import java.io.FileInputStream;

import github.hellocsl.ucmainpager.VideoTestUtil;

import org.cyberio.apps.pp.MosaicsCanvas;
import org.cyberio.apps.pp.PainterCanvas;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropEditActivityTest {

    private static final int WHITE = 0xFFFFFFFF;
    private CropEditActivity activity;

    @Before
    public void openEditor() {
        // vertical stripes one pixel wide, so a mosaic cell (its top-left colour) shows at once
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Even columns are black and odd ones white, so column 101, which every stroke
                // crosses, starts out white.
                picture.setPixel(x, y, x % 2 == 0 ? 0xFF000000 : WHITE);
            }
        }
        BitmapHolder.setBitmap(picture);
        // The stroke records are static, so without clearing them, strokes from an earlier test
        // would carry into this editor.
        PainterCanvas.clearStrokes();
        MosaicsCanvas.clearStrokes();
        activity = Robolectric.buildActivity(CropEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // Zeroing the guard's last click time stops taps that follow each other quickly from being
        // dropped.
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // Goes down at x 21, moves through x 101 to x 181 and lifts, with events 10 ms apart, all
        // at one height y; pixel x 101 lies in the middle of the line.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 21, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 101, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 181, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 181, y, 0));
    }

    private Bitmap canvasImage() {
        return activity.paintCanvas.getThread().createResultBitmap();
    }

    @Test
    public void doodlesAndUndoesOneStrokeWithoutBringingItBack() {
        View canvas = activity.findViewById(R.id.canvas);
        View revert = activity.findViewById(R.id.btn_revert);
        // Nothing has been drawn yet, so there is nothing to undo.
        assertFalse(revert.isEnabled());
        stroke(canvas, 100);
        assertTrue(revert.isEnabled());
        assertNotEquals(WHITE, canvasImage().getPixel(101, 100));

        click(R.id.btn_revert);
        assertEquals(WHITE, canvasImage().getPixel(101, 100));
        assertFalse(revert.isEnabled());

        // a new stroke replaces the undone one
        stroke(canvas, 50);
        Bitmap image = canvasImage();
        assertNotEquals(WHITE, image.getPixel(101, 50));
        // Row 100 stays white: the undone stroke is not redrawn along with the new one.
        assertEquals(WHITE, image.getPixel(101, 100));
    }

    @Test
    public void mosaicsWhereTheFingerWentAndUndoes() throws Exception {
        click(R.id.btn_mosaics);
        assertEquals(View.VISIBLE, activity.mosaicsView.getVisibility());
        View mosaicCanvas = activity.findViewById(R.id.mosaics_canvas);

        stroke(mosaicCanvas, 100);
        waitForStrokes(1);
        click(R.id.btn_mosaics_revert);
        assertEquals(0, MosaicsCanvas.actionCount);
        stroke(mosaicCanvas, 50);
        waitForStrokes(1);

        click(R.id.mosaics_ok);
        assertEquals(View.GONE, activity.mosaicsView.getVisibility());
        Bitmap image = canvasImage();
        // the white column inside the stroke took its cell's black; the undone stroke left no mark
        assertEquals(0xFF000000, image.getPixel(101, 50));
        assertEquals(WHITE, image.getPixel(101, 100));
        // Row 5 is away from both strokes, so column 101 keeps its original white there.
        assertEquals(WHITE, image.getPixel(101, 5));
    }

    private static void waitForStrokes(int count) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about 5 seconds, because the count changes outside
        // the test's own calls. The assert below fails if the count never matches, and the idle
        // then runs anything that was posted.
        for (int i = 0; i < 250 && MosaicsCanvas.actionCount != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, MosaicsCanvas.actionCount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropsThePicture() {
        click(R.id.btn_crop);
        assertEquals(View.VISIBLE, activity.cropView.getVisibility());
        click(R.id.iv_ok);
        assertEquals(View.GONE, activity.cropView.getVisibility());
        Bitmap image = canvasImage();
        // Accepting the default crop must give a smaller but non-empty picture in each direction.
        assertTrue(image.getWidth() < 200 && image.getWidth() > 0);
        assertTrue(image.getHeight() < 200 && image.getHeight() > 0);
    }

    @Test
    public void theToolbarAndTheSharePanelShowTheirWords() {
        click(R.id.btn_share);
        // Lays out the window at 1080 by 1920 so each button has a height to check; the share tap
        // before this brings the share panel's buttons into view.
        VideoTestUtil.layout(activity.getWindow().getDecorView(), 1080, 1920);
        int[] buttons = {R.id.btn_back, R.id.btn_share, R.id.btn_mosaics, R.id.btn_crop, R.id.btn_revert,
                R.id.btn_share_facebook, R.id.btn_share_twitter, R.id.btn_share_whatsapp, R.id.btn_share_back};
        for (int id : buttons) {
            TextView button = (TextView) activity.findViewById(id);
            assertTrue(button.getText().length() > 0 && button.getHeight() > 0);
        }
    }

    @Test
    public void savesThePictureIntoTheAlbum() throws Exception {
        stroke(activity.findViewById(R.id.canvas), 100);
        click(R.id.btn_share);
        click(R.id.btn_save);
        TextView where = (TextView) activity.findViewById(R.id.tv_save_des);
        // Waits up to about 5 seconds for the save location to appear, idling the looper each
        // round so posted updates run.
        for (int i = 0; i < 250 && where.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The location text is the path of the saved file.
        File saved = new File(where.getText().toString());
        assertTrue(saved.isFile());
        assertEquals(activity.getString(R.string.saved), ((TextView) activity.findViewById(R.id.tv_save)).getText().toString());
        FileInputStream in = new FileInputStream(saved);
        Bitmap written = BitmapFactory.decodeStream(in);
        in.close();
        // The doodle drawn before the save is present in the written file.
        assertNotEquals(WHITE, written.getPixel(101, 100));
    }

    @Test
    public void leavingByBackAfterTheSharePanelStillAsksInTheNextEditor() {
        click(R.id.btn_share);
        click(R.id.btn_share_back); // an action on the share panel lets this editor exit
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        openEditor();
        activity.onBackPressed();
        // The fresh editor asks again instead of finishing, so leaving after using the share panel
        // does not carry over to the next editor.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
