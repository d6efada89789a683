package com.velvotro.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store is the shared "config" file that AppConfig (and other processes) open too. */
@RunWith(RobolectricTestRunner.class)
public class ConfigWrapperTest {

    /** The app's start-up work writes the same settings file: it finishes first. */
    @Before
    public void awaitStartUp() {
        ServerFixture.awaitLogicAndIo();
    }

    @Test
    public void sharesTheConfigFileBothWays() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigWrapper.initServiceConfig(context);
        ConfigWrapper.putBoolean("ENABLE_NIGHT_MODE", true);
        ConfigWrapper.putString("k", "v");
        // Puts wait for commit.
        SharedPreferences direct = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        assertFalse(direct.getBoolean("ENABLE_NIGHT_MODE", false));
        assertTrue(ConfigWrapper.commit());
        assertTrue(direct.getBoolean("ENABLE_NIGHT_MODE", false));
        assertEquals("v", direct.getString("k", null));

        direct.edit().putInt("SEARCH_ENGINE", 3).commit();
        assertEquals(3, ConfigWrapper.getInt("SEARCH_ENGINE", 0));
        assertEquals(-1f, ConfigWrapper.getFloat("key_brightness"), 0f);
    }
}
