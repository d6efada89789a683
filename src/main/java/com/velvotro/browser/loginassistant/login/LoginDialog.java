package com.velvotro.browser.loginassistant.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;
import com.velvotro.browser.vclibrary.bean.login.FbPhoneAccountJson;
import com.velvotro.browser.vclibrary.bean.login.ShadowAccountJson;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import signin.SignInService;

/**
 * Sign-in: with a phone number, with Facebook, or with a shadow account bound to this device. The
 * sign-in service hands over the account; the app's server answers with the token and user id,
 * which LoginHelper keeps. The LoginListener hears of success.
 */
public final class LoginDialog extends BaseDialog implements View.OnClickListener {

    /** Told when the user signed in. */
    public interface LoginListener {
        void onLoginSuccess(LoginDialog dialog);
    }

    final Activity activity;
    final EditText accountInput;
    LoginListener loginListener;

    public LoginDialog(Activity activity) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_login);
        accountInput = (EditText) findViewById(R.id.et_login_account);
        findViewById(R.id.btn_login_phone).setOnClickListener(this);
        findViewById(R.id.btn_login_facebook).setOnClickListener(this);
        findViewById(R.id.btn_login_shadow).setOnClickListener(this);
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onClick(View view) {
        String typed = accountInput.getText().toString();
        switch (view.getId()) {
            case R.id.btn_login_phone:
                SignInService.signInWithPhone(typed, new SignedInCallback(this, "type_login_phone_number"));
                break;
            case R.id.btn_login_facebook:
                SignInService.signInWithFacebook(typed, new SignedInCallback(this, "type_login_facebook"));
                break;
            case R.id.btn_login_shadow:
                ApiClient.getInstance().userShadowAccount(new ShadowAccountJson(JuziApp.getUuid()))
                        .enqueue(new LoginReplyCallback(this));
                break;
            default:
                break;
        }
    }

    /** The sign-in service handed over an account: ask the app's server for its token. */
    void onSignedIn(String accountType, String accountId, String name) {
        FbPhoneAccountJson body = new FbPhoneAccountJson(accountType, accountId, name, null);
        if ("type_login_facebook".equals(accountType)) {
            ApiClient.getInstance().userFacebookAccount(body).enqueue(new LoginReplyCallback(this));
        } else {
            ApiClient.getInstance().userPhoneAccount(body).enqueue(new LoginReplyCallback(this));
        }
    }
}
