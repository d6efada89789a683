package com.velvotro.browser.loginassistant;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.velvotro.browser.bean.LoginAccountInfo;
import com.velvotro.browser.manager.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The web-form password assistant: saves the logins the user agrees to keep (LoginAccountManager)
 * and builds the script that fills them into a login form again. A page's script reports a form
 * (requestCredentials) and its submission (onFormSubmit) through the JavaScript interface under
 * JS_NAME; both reach the listener on the main thread.
 */
public final class LoginAssistant {
    /** Name of this object's JavaScript interface in the page. */
    public static final String JS_NAME = "loginAssistant";

    /** Told when a form can be filled with a saved login, and when a login form was submitted. */
    public interface Listener {
        void fillCredentials(String site, String user, String pass);

        void submitForm(String site, String user, String pass);
    }

    private static LoginAssistant instance;

    Listener listener;

    private LoginAssistant() {
    }

    public static synchronized LoginAssistant getInstance() {
        if (instance == null) {
            instance = new LoginAssistant();
        }
        return instance;
    }

    public void init(Context context) {
        LoginAccountManager.getInstance().init(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public LoginAccountInfo getAccount(String url) {
        return LoginAccountManager.getInstance().getAccount(hostOf(url));
    }

    public void saveAccount(String username, String url, String password) {
        LoginAccountManager.getInstance().saveAccount(username, hostOf(url), password);
    }

    public void updateAccount(String username, String url, String password) {
        LoginAccountManager.getInstance().saveAccount(username, hostOf(url), password);
    }

    /**
     * A script that, on a page whose host has a saved login of username, puts the user name into
     * the text field before the password field and the password into the password field. Empty
     * when no login of username is saved.
     */
    public String buildAutoFillScript(String username) {
        List<String[]> logins = new ArrayList<String[]>();
        for (LoginAccountInfo account : LoginAccountManager.getInstance().getAccounts()) {
            if (account.getUsername() != null && account.getUsername().equals(username)) {
                logins.add(new String[]{account.getUrl(), account.getUsername(), account.getPassword()});
            }
        }
        if (logins.isEmpty()) {
            return "";
        }
        return "(function(){var logins=" + new Gson().toJson(logins) + ";"
                + "for(var i=0;i<logins.length;i++){if(logins[i][0]!==location.host){continue;}"
                + "var inputs=document.getElementsByTagName('input');"
                + "for(var j=0;j<inputs.length;j++){if(inputs[j].type==='password'){"
                + "inputs[j].value=logins[i][2];"
                + "for(var k=j-1;k>=0;k--){var t=inputs[k].type;"
                + "if(t==='text'||t==='email'||t==='tel'||t===''){inputs[k].value=logins[i][1];break;}}}}}})();";
    }

    /** Called by the page's script when it finds a login form. */
    @JavascriptInterface
    public void requestCredentials(String site) {
        LoginAccountInfo account = getAccount(site);
        if (account != null) {
            ThreadManager.postMain(new FillCredentialsTask(this, site, account.getUsername(), account.getPassword()));
        }
    }

    /** Called by the page's script when a login form is submitted. */
    @JavascriptInterface
    public void onFormSubmit(String site, String user, String pass) {
        if (listener != null) {
            ThreadManager.postMain(new SubmitFormTask(this, site, user, pass));
        }
    }

    /** Logins are kept per host: "http://a.example/login?x" keeps under "a.example". */
    static String hostOf(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null ? host : url;
    }
}
