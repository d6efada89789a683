/*
 * Tests sign-in and the account screen against a ServerFixture rule. signIn opens a LoginDialog on
 * a bare activity, types the account, taps a sign-in button, and waits until the dialog closes
 * before requiring a token. Some checks read the JSON the fixture stored under accounts/<user
 * id>.json to see what reached the server. The tests cover distinct accounts per login type, and a
 * logout that clears the token and finishes LogoutActivity. They also cover the account screen's
 * controls, a nickname edit, and an avatar that goes through the crop screen and is uploaded.
 */
package com.velvotro.browser.loginassistant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The fixture's root and api() paths are where the tests find files the server stored.
     */
    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Before
    public void start() throws Exception {
        // Logging out first makes each test start without a token, whatever a previous test left
        // behind.
        LoginHelper.logOut();
    }

    /**
     * button is the view id of the sign-in button to tap. The method fails unless the dialog stops
     * showing and a token is stored afterwards.
     */
    private void signIn(int button, String typed) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_login_account)).setText(typed);
        dialog.findViewById(button).performClick();
        assertTrue(ServerFixture.waitFor(new Closed(dialog)));
        assertNotNull(AppConfig.getToken());
    }

    private String storedAccount() throws Exception {
        // The stored file is keyed by the current user id, so it must be read while that user is
        // signed in; the bytes are decoded as UTF-8.
        File file = fixture.api("accounts/" + AppConfig.getUserId() + ".json");
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void facebookAndShadowSignInGetTheirOwnAccounts() throws Exception {
        signIn(R.id.btn_login_facebook, "Ann Lee");
        assertEquals("type_login_facebook", JuziApp.getUserAccount().getAccountType());
        String facebookUser = AppConfig.getUserId();
        LoginHelper.logOut();
        signIn(R.id.btn_login_shadow, "");
        // The shadow sign-in must yield a different user id from the Facebook one.
        assertTrue(!facebookUser.equals(AppConfig.getUserId()));
    }

    @Test
    public void phoneSignInStoresTheTokenAndLogOutForgetsItAndClosesTheAccountScreen() throws Exception {
        signIn(R.id.btn_login_phone, "+15550101");
        assertEquals("type_login_phone_number", JuziApp.getUserAccount().getAccountType());
        // The token the app keeps must appear in the account the server stored.
        assertTrue(storedAccount().contains(AppConfig.getToken()));
        LogoutActivity account = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        account.findViewById(R.id.iv_log_set).performClick();
        assertNull(AppConfig.getToken());
        // Logging out from the account screen also finishes that screen.
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountScreenShowsThePictureNameSyncRowsAndLogOutToTap() throws Exception {
        signIn(R.id.btn_login_phone, "5550104");
        LogoutActivity account = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        for (int id : new int[]{R.id.iv_login_user_avatar, R.id.tv_login_username, R.id.log_bookmark, R.id.iv_log_set}) {
            android.view.View control = account.findViewById(id);
            // Each control must be visible and laid out with positive width and height.
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        }
    }

    @Test
    public void editedNicknameIsShownAndSentToTheServer() throws Exception {
        signIn(R.id.btn_login_phone, "5550102");
        LogoutActivity account = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        account.findViewById(R.id.tv_login_username).performClick();
        // The tap on the name must start the nickname editor.
        Intent started = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(UserEditNicknameActivity.class.getName(), started.getComponent().getClassName());
        String shown = ((TextView) account.findViewById(R.id.tv_login_username)).getText().toString();
        UserEditNicknameActivity edit = Robolectric.buildActivity(UserEditNicknameActivity.class, started).setup().get();
        assertTrue(shown.length() > 0);
        // The editor starts with the name the account screen showed.
        assertEquals(shown, ((TextView) edit.findViewById(R.id.edit_nickname)).getText().toString());
        // Feeds the editor's result back to the account screen as if the editor had returned it.
        Shadows.shadowOf(account).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("nickName", "Robin"));
        assertEquals("Robin", JuziApp.getUserAccount().getUsername());
        // The app's account changes at once, but the server copy is polled until the stored JSON
        // holds the new name.
        assertTrue(ServerFixture.waitFor(new StoredContains(this, "\"username\":\"Robin\"")));
    }

    @Test
    public void croppedAvatarIsUploaded() throws Exception {
        signIn(R.id.btn_login_phone, "5550103");
        // An 8x8 PNG in the fixture root stands as the picture picked from the gallery.
        File png = new File(fixture.root, "me.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        org.robolectric.android.controller.ActivityController<LogoutActivity> screen =
                Robolectric.buildActivity(LogoutActivity.class).setup();
        LogoutActivity account = screen.get();
        // The gallery's pick goes on to the crop screen, whose result comes back as request 3.
        account.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent clip = Shadows.shadowOf(account).getNextStartedActivity();
        ImageClipActivity clipper = Robolectric.buildActivity(ImageClipActivity.class, clip).setup().get();
        clipper.findViewById(R.id.btn_clip_done).performClick();
        // The crop screen's result code and intent are passed on to the account screen as request
        // 3.
        account.onActivityResult(3, Shadows.shadowOf(clipper).getResultCode(), Shadows.shadowOf(clipper).getResultIntent());
        screen.pause().resume();
        account.findViewById(R.id.btn_save_avatar).performClick();
        assertTrue(ServerFixture.waitFor(new AvatarKept()));
        // The server must have stored a non-empty avatar file for this user.
        File uploaded = fixture.api("avatar/" + AppConfig.getUserId() + ".png");
        assertTrue(uploaded.length() > 0);
    }

    static final class AvatarKept implements Callable<Boolean> {
        @Override
        public Boolean call() {
            // True once the signed-in account holds an avatar.
            return JuziApp.getUserAccount().getAvatar() != null;
        }
    }

    static final class Closed implements Callable<Boolean> {
        final LoginDialog dialog;

        Closed(LoginDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public Boolean call() {
            // True once the login dialog is no longer showing.
            return !dialog.isShowing();
        }
    }

    /**
     * Condition that re-reads the stored account JSON on every call and is true when it contains
     * text. storedAccount throws if the file cannot be read, and call passes that exception on.
     */
    static final class StoredContains implements Callable<Boolean> {
        final AccountTest test;
        final String text;

        StoredContains(AccountTest test, String text) {
            this.test = test;
            this.text = text;
        }

        @Override
        public Boolean call() throws Exception {
            return test.storedAccount().contains(text);
        }
    }
}
