package com.velvotro.browser.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.vclibrary.bean.login.FbPhoneAccountJson;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private ServerFixture fixture;
    private String userId;

    @Before
    public void signIn() throws Exception {
        fixture = new ServerFixture();
        LoginHelper.saveLogin(ApiClient.getInstance().userPhoneAccount(
                new FbPhoneAccountJson("type_login_phone_number", "5550200", "Sam", null)).execute().body());
        userId = AppConfig.getUserId();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private void runSync() {
        Intent intent = new Intent().putExtra("sync_type", 0)
                .putExtra("user_token", AppConfig.getToken()).putExtra("user_id", userId);
        SyncService service = Robolectric.buildService(SyncService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    private File serverFile(String set) {
        return fixture.api("sync/files/" + set + "/" + userId);
    }

    @Test
    public void localSettingsAndHomeSitesAreUploadedWhenTheServerHasNone() throws Exception {
        AppConfig.getInstance().setUaType(3);
        runSync();
        String settings = new String(CompressionUtils.gunzip(Files.readAllBytes(serverFile("setting").toPath())), "UTF-8");
        assertTrue(settings.contains("\"UA_TYPE\":3"));
        assertTrue(serverFile("homesite").isFile());
        String stamp = new String(Files.readAllBytes(fixture.api("sync/stamps/setting/" + userId).toPath()), "UTF-8");
        assertEquals(stamp, SyncManager.getLocalSyncTime(userId));
    }

    @Test
    public void newerServerSettingsAreDownloadedAndApplied() throws Exception {
        runSync();
        FileOutputStream out = new FileOutputStream(serverFile("setting"));
        out.write(CompressionUtils.gzip("{\"FONT_SIZE\":2,\"UA_TYPE\":1}".getBytes("UTF-8")));
        out.close();
        String newer = String.valueOf(Long.parseLong(SyncManager.getLocalSyncTime(userId)) + 1000);
        out = new FileOutputStream(fixture.api("sync/stamps/setting/" + userId));
        out.write(newer.getBytes("UTF-8"));
        out.close();

        runSync();
        assertEquals(2, AppConfig.getInstance().getFontSize());
        assertEquals(1, AppConfig.getInstance().getUaType());
        assertEquals(newer, SyncManager.getLocalSyncTime(userId));
    }
}
