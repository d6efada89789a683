/*
 * Keeps saved logins as one JSON array in the login_accounts preferences, read in full and
 * rewritten in full on each change. Every public method is synchronized on the single instance, so
 * a read-modify-write such as saveAccount cannot interleave with another call. init must run
 * before the first read or write, since prefs stays null until then. Entries are keyed by the
 * exact string passed as url; LoginAssistant passes host names there.
 */
package com.velvotro.browser.loginassistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvotro.browser.bean.LoginAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of saved web logins, one per page address, kept as JSON in the app's preferences.
 */
public final class LoginAccountManager {
    private static final String PREFS_NAME = "login_accounts";
    private static final String KEY_ACCOUNTS = "accounts";

    private static LoginAccountManager instance;

    private SharedPreferences prefs;

    private LoginAccountManager() {
    }

    public static synchronized LoginAccountManager getInstance() {
        if (instance == null) {
            instance = new LoginAccountManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Later calls keep the first preferences; the application context is held rather than the
        // caller's.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Each call parses the stored JSON anew, so the caller may change the returned list; nothing
     * stored gives an empty list.
     */
    public synchronized List<LoginAccountInfo> getAccounts() {
        String json = prefs.getString(KEY_ACCOUNTS, null);
        List<LoginAccountInfo> accounts = json == null ? null
                : new Gson().<List<LoginAccountInfo>>fromJson(json, new AccountListType().getType());
        return accounts != null ? accounts : new ArrayList<LoginAccountInfo>();
    }

    /** The saved login of url, or null. */
    public synchronized LoginAccountInfo getAccount(String url) {
        for (LoginAccountInfo account : getAccounts()) {
            if (account.getUrl().equals(url)) {
                return account;
            }
        }
        return null;
    }

    /** Saves the login of url, replacing the one saved before. */
    public synchronized void saveAccount(String username, String url, String password) {
        List<LoginAccountInfo> accounts = getAccounts();
        LoginAccountInfo old = null;
        for (LoginAccountInfo account : accounts) {
            if (account.getUrl().equals(url)) {
                old = account;
            }
        }
        // When nothing matched, old is null and the list stays as it is; the new login is then
        // appended, so each url keeps one entry.
        accounts.remove(old);
        accounts.add(new LoginAccountInfo(url, username, password));
        store(accounts);
    }

    public synchronized void deleteAccount(String url) {
        List<LoginAccountInfo> accounts = getAccounts();
        List<LoginAccountInfo> kept = new ArrayList<LoginAccountInfo>();
        for (LoginAccountInfo account : accounts) {
            // Every entry of url is dropped; a url that is not stored still rewrites the same
            // list.
            if (!account.getUrl().equals(url)) {
                kept.add(account);
            }
        }
        store(kept);
    }

    private void store(List<LoginAccountInfo> accounts) {
        // commit writes synchronously on the calling thread before returning.
        prefs.edit().putString(KEY_ACCOUNTS, new Gson().toJson(accounts)).commit();
    }

    static final class AccountListType extends TypeToken<List<LoginAccountInfo>> {
    }
}
