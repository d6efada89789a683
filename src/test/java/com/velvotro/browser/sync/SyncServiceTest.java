/*
 * Robolectric tests for SyncService's settings and home-site sync against server files that the
 * ServerFixture rule exposes through fixture.api paths. Before each test a phone-number account is
 * registered and saved, and its user id keys every server file and stamp. Each test syncs once to
 * upload, then writes gzipped data and a stamp 1000 above the local sync time into the server
 * files. A second sync must apply that data and copy the stamp into the local sync time.
 */
package com.velvotro.browser.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.UserHomeSiteDao;
import com.velvotro.browser.vclibrary.bean.login.FbPhoneAccountJson;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @Rule
    public final ServerFixture fixture = new ServerFixture();
    /**
     * Set in signIn after login; used in the sync intents and in every server file path.
     */
    private String userId;

    @Before
    public void signIn() throws Exception {
        // The call is executed in place and its body saved, so AppConfig already has the user id
        // when it is read below.
        LoginHelper.saveLogin(ApiClient.getInstance().userPhoneAccount(
                new FbPhoneAccountJson("type_login_phone_number", "5550200", "Sam", null)).execute().body());
        userId = AppConfig.getUserId();
    }

    /**
     * Builds the intent SyncService reads (sync_type plus the signed-in token and id) and calls
     * onHandleIntent directly, so the sync has finished on the test thread when this returns.
     */
    private void runSync(int type) {
        Intent intent = new Intent().putExtra("sync_type", type)
                .putExtra("user_token", AppConfig.getToken()).putExtra("user_id", userId);
        SyncService service = Robolectric.buildService(SyncService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    /** A type-3 sync; its home-site check starts UserHomeSiteService, run here. */
    private void runHomeSiteCheck() {
        // The wifi-only flag is set false and committed before the type-3 sync runs.
        ConfigWrapper.putBoolean("pc_sync_in_wifi", false);
        ConfigWrapper.commit();
        runSync(3);
        Intent started;
        // Skips other started services until UserHomeSiteService appears; if it never started,
        // getNextStartedService returns null and the loop throws NullPointerException.
        do {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UserHomeSiteService.class.getName().equals(started.getComponent().getClassName()));
        // Creating the service and calling onHandleIntent directly makes its upload or download
        // finish before this returns.
        Robolectric.buildService(UserHomeSiteService.class, started).create().get().onHandleIntent(started);
    }

    /**
     * Server file for one data set of this user, such as sync/files/setting/<userId>.
     */
    private File serverFile(String set) {
        return fixture.api("sync/files/" + set + "/" + userId);
    }

    @Test
    public void localSettingsAndHomeSitesAreUploadedWhenTheServerHasNone() throws Exception {
        AppConfig.getInstance().setUaType(3);
        runSync(0);
        // Server files are gzipped: gunzip, then UTF-8 decoding, gives the JSON.
        String settings = new String(CompressionUtils.gunzip(Files.readAllBytes(serverFile("setting").toPath())), "UTF-8");
        assertTrue(settings.contains("\"UA_TYPE\":3"));
        assertTrue(serverFile("homesite").isFile());
        String stamp = new String(Files.readAllBytes(fixture.api("sync/stamps/setting/" + userId).toPath()), "UTF-8");
        // After an upload, the local sync time equals the stamp the server stored.
        assertEquals(stamp, SyncManager.getLocalSyncTime(userId));
    }

    @Test
    public void newerServerSettingsAreDownloadedAndApplied() throws Exception {
        // The first sync uploads and sets the local time that the newer stamp is built from.
        runSync(0);
        FileOutputStream out = new FileOutputStream(serverFile("setting"));
        out.write(CompressionUtils.gzip("{\"FONT_SIZE\":2,\"UA_TYPE\":1}".getBytes("UTF-8")));
        out.close();
        // The server stamp becomes local time plus 1000, e.g. 5000 becomes 6000, so the server
        // copy counts as newer and is downloaded rather than overwritten.
        String newer = String.valueOf(Long.parseLong(SyncManager.getLocalSyncTime(userId)) + 1000);
        out = new FileOutputStream(fixture.api("sync/stamps/setting/" + userId));
        out.write(newer.getBytes("UTF-8"));
        out.close();

        runSync(0);
        // Both values from the written JSON are applied: font size 2 and UA type 1.
        assertEquals(2, AppConfig.getInstance().getFontSize());
        assertEquals(1, AppConfig.getInstance().getUaType());
        assertEquals(newer, SyncManager.getLocalSyncTime(userId));
    }

    @Test
    public void homeSiteCheckUploadsTheSitesThenDownloadsANewerServerList() throws Exception {
        // The first check finds no server list, so it uploads and the server stores a stamp.
        runHomeSiteCheck();
        File stampFile = fixture.api("sync/stamps/homesite/" + userId);
        String stamp = new String(Files.readAllBytes(stampFile.toPath()), "UTF-8");
        assertEquals(stamp, HomeSiteSyncManager.getLocalSyncTime(userId));

        FileOutputStream out = new FileOutputStream(serverFile("homesite"));
        out.write(CompressionUtils.gzip(("[{\"siteId\":\"z\",\"siteName\":\"Zed\","
                + "\"siteAddr\":\"http://127.0.0.1/pages/z.html\",\"order\":0}]").getBytes("UTF-8")));
        out.close();
        String newer = String.valueOf(Long.parseLong(stamp) + 1000);
        out = new FileOutputStream(stampFile);
        out.write(newer.getBytes("UTF-8"));
        out.close();

        runHomeSiteCheck();
        // The site is read back from the database, which shows the downloaded list was stored.
        UserHomeSite site = UserHomeSiteDao.getInstance(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()))
                .findBySiteId("z");
        assertEquals("Zed", site.getSiteName());
        assertEquals(newer, HomeSiteSyncManager.getLocalSyncTime(userId));
    }
}
