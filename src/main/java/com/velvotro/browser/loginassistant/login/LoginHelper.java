/*
 * Keeps sign-in state. saveLogin stores the token and userID through ConfigWrapper and installs a
 * new UserAccountData in JuziApp. logOut clears both and posts a LogOutEvent, which LogoutActivity
 * answers by finishing. saveNickname changes the local account first and then uploads the name. A
 * lazily created singleton exists, but every other method is static and needs no instance.
 */
package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.sync.LogOutEvent;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.vclibrary.bean.login.PostUserAccountJson;
import com.velvotro.browser.vclibrary.bean.login.ServerUserAccountData;
import com.velvotro.browser.vclibrary.bean.login.UserAccountData;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    private static final String TAG = "LoginHelper";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile LoginHelper instance;
    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true exactly when AppConfig reports a non-null token.
     */
    public static boolean hasLocalAvatar() {
        return AppConfig.getInstance().getToken() != null;
    }

    /** Keeps a sign-in reply: config token and userID, and the account (JuziApp). */
    public static void saveLogin(ServerUserAccountData data) {
        ConfigWrapper.putString("token", data.getToken());
        ConfigWrapper.putString("userID", data.getUserID());
        ConfigWrapper.commit();
        // The account is built only from the reply's fields, so any earlier account values are
        // replaced, not merged.
        UserAccountData account = new UserAccountData();
        account.setUsername(data.getUsername());
        account.setAvatar(data.getAvatar());
        account.setAvatarLastModified(data.getAvatarLastModified());
        account.setAccountType(data.getAccountType());
        account.setsId(data.getsId());
        JuziApp.setUserAccount(account);
    }

    /** Forgets the token, user id and account, and tells the screens (LogOutEvent). */
    public static void logOut() {
        ConfigWrapper.putString("token", null);
        ConfigWrapper.putString("userID", null);
        ConfigWrapper.commit();
        // An empty UserAccountData, not null, is installed.
        JuziApp.setUserAccount(new UserAccountData());
        EventBus.getDefault().post(new LogOutEvent());
    }

    /** Keeps the new nickname in the account and sends it to the server. */
    public static void saveNickname(String nickname) {
        UserAccountData account = JuziApp.getUserAccount();
        account.setUsername(nickname);
        JuziApp.setUserAccount(account);
        // The server call is queued after the local change, so the new name is already in the
        // account whatever the upload's outcome.
        ApiClient.getInstance().uploadAccountInformation(new PostUserAccountJson(AppConfig.getToken(), nickname, null))
                .enqueue(new NicknameUploadCallback());
    }
}
