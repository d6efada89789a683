/*
 * Screen for editing a nickname: it prefills the field from the "nickName" intent extra, lets the
 * user clear it, and on save checks the text before returning it to the caller in a "nickName"
 * result extra. The save button starts disabled. The text watcher is registered last, after the
 * prefill, so setting the initial text does not pass through it. All checking happens in onClick,
 * which either shows the retry toast or finishes with the result.
 */
package com.velvotro.browser.loginassistant.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.utils.ToastManager;

public class UserEditNicknameActivity extends LemonBaseActivity implements View.OnClickListener {

    TextView saveButton;          //保存
    ImageView cancelButton;       //取消
    private EditText nicknameEdit;
    /**
     * Result code passed to setResult; it stays 0 because nothing in this class changes it.
     */
    private int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_nickname);
        CommonTitleBar actionBar = findViewById(R.id.title_bar);
        actionBar.setBackImg(R.drawable.common_title_left);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.iv_cancel);
        nicknameEdit = findViewById(R.id.edit_nickname);
        saveButton.setEnabled(false);

        String userNickname = getIntent().getStringExtra("nickName"); //获取展示用户昵称

        // With a non-empty extra, the text is shown with the cursor at its end and the clear
        // button is made visible; otherwise both keep their layout defaults.
        if (!TextUtils.isEmpty(userNickname)) {
            nicknameEdit.setCursorVisible(true);
            nicknameEdit.setText(userNickname);
            nicknameEdit.setSelection(userNickname.length());
            cancelButton.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                int length = nicknameEdit.getText().toString().length();
                boolean isToast = false;
                // Scans the text one char at a time and returns at the first char outside the
                // accepted set (NUL, tab, LF, CR and the listed ranges), showing the retry toast;
                // later chars are not checked.
                for (int x = 0; x < length; x++) {
                    char c = nicknameEdit.getText().toString().charAt(x);
                    if (c != 0x0000 && c != 0x0009 && c != 0x000A && c != 0x000D
                            && !(c >= 0x0020 && c <= 0xD7FF)
                            && !(c >= 0xE000 && c <= 0xFFFD)
                            && !(c >= 0x10000 && c <= 0x10FFFF)) {
                        isToast = true;
                    }

                    if (isToast) {
                        ToastManager.getInstance().showTextRes(R.string.input_again);
                        return;
                    }
                }
                // Length counts UTF-16 chars and must be 4 to 20 inclusive: "abc" (3) gets the
                // toast, while "abcd" (4) is returned to the caller.
                if (nicknameEdit.getText().toString().length() >= 4 &&
                        nicknameEdit.getText().toString().length() <= 20) {
                    Intent intent = new Intent();
                    intent.putExtra("nickName", nicknameEdit.getText().toString());
                    setResult(resultCode, intent);
                    finish();
                } else {
                    ToastManager.getInstance().showTextRes(R.string.input_again);
                }
                break;
            case R.id.iv_cancel:
                // Empties the field and hides this button; onClick never makes it visible again.
                nicknameEdit.setText("");
                cancelButton.setVisibility(View.GONE);
                break;
        }
    }

}
