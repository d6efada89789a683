package github.hellocsl.ucmainpager;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velvotro.browser.setting.ServerFixture;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Shared by the video tests: the local server with a video feed, a main-looper step, and views.
 */
public final class VideoTestUtil {

    private VideoTestUtil() {
    }

    /**
     * The local server over a new folder with a feed of two categories and fifteen videos (the
     * ninth one 3725 s long) served from /files/, with the app's API pointed at it; as a rule it
     * stops after the test.
     */
    public static ServerFixture feedServer() {
        ServerFixture server = new ServerFixture();
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            list.append(i > 1 ? "," : "").append("{\"videoid\":").append(i)
                    .append(",\"videoTitle\":\"Clip ").append(i).append('"')
                    .append(",\"videoUrl\":\"URL/files/v1.mp4\",\"h5Url\":\"URL/pages/v").append(i).append(".html\"")
                    .append(",\"memberTitle\":\"Member\",\"videoDigg\":5,\"videoLow\":1,\"videoViewCount\":9")
                    .append(",\"videoDuration\":").append(i == 9 ? 3725 : 125).append('}');
        }
        try {
            ServerFixture.write(new File(server.root, "files/v1.mp4"), "mp4");
            ServerFixture.write(server.api("videos.json"), ("{\"category\":[{\"title\":\"Hot\"},{\"title\":\"Music\"}],"
                    + "\"datalist\":[" + list + "]}").replace("URL/", server.baseUrl()));
        } catch (IOException e) {
            server.stop();
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /**
     * One step of a bounded wait: runs the main looper's pending work, then lets the server and
     * the app's background threads run for 20 ms. Callers loop at most 500 steps (10 s).
     */
    public static void step() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out root at the given size, as a screen would. */
    public static void layout(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** True when view lies somewhere under parent. */
    public static boolean contains(ViewGroup parent, View view) {
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() == parent) {
                return true;
            }
        }
        return false;
    }
}
