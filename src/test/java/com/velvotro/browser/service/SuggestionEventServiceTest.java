/*
 * Checks that SuggestionEventService sends the suggestion event stored in AppConfig to the address
 * given in its start intent's "url" extra. It does this by reading the request body back from the
 * files the local server records under api/records/suggestion_event.
 */
package com.velvotro.browser.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SuggestionEventServiceTest {

    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Test
    public void theStoredSuggestionEventIsSentToTheGivenAddress() throws Exception {
        AppConfig.getInstance().setSuggestionEvent("{\"events\":[\"weather\"]}");
        Intent intent = new Intent().putExtra("url", fixture.baseUrl() + "suggestion/event");
        // Creates the service, then calls startCommand with flags 0 and startId 1, which runs
        // onStartCommand with the intent as the system would.
        Robolectric.buildService(SuggestionEventService.class, intent).create().startCommand(0, 1);
        File records = fixture.api("records/suggestion_event");
        assertTrue(ServerFixture.waitForEntries(records, 1));
        // waitForEntries only guarantees that at least one entry exists. The first record is read
        // as 000001.json and checked for the stored event name.
        String sent = new String(Files.readAllBytes(new File(records, "000001.json").toPath()), "UTF-8");
        assertTrue(sent.contains("weather"));
    }
}
