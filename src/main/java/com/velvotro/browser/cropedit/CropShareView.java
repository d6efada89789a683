/*
 * Panel shown after editing that saves the edited picture to a file or shares it through
 * ShareHelper. A tap is dropped if RapidClickGuard reports a rapid click; otherwise it sets
 * CropEditActivity.canExit to true before the button is handled. Saving asks the hosting activity
 * for a screenshot with a ShareSavedCallback and keeps the save button disabled until reset runs.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.RapidClickGuard;

public class CropShareView extends RelativeLayout implements View.OnClickListener {

    private View saveButton;
    TextView saveTitle;
    TextView saveDescription;

    public CropShareView(Context context) {
        this(context, null);
    }

    public CropShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_crop_share, this);
        saveButton = findViewById(R.id.btn_save);
        saveTitle = (TextView) findViewById(R.id.tv_save);
        saveDescription = (TextView) findViewById(R.id.tv_save_des);
        saveButton.setOnClickListener(this);
        findViewById(R.id.btn_share_back).setOnClickListener(this);
        findViewById(R.id.btn_share_facebook).setOnClickListener(this);
        findViewById(R.id.btn_share_twitter).setOnClickListener(this);
        findViewById(R.id.btn_share_whatsapp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        CropEditActivity.canExit = true;
        switch (v.getId()) {
            case R.id.btn_share_back:
                reset();
                break;
            case R.id.btn_save:
                String rootDir = StoragePaths.getInstance().getSnifferImageDir();
                // The file name is the current time in milliseconds plus .png, so two saves in the
                // same millisecond would get the same path.
                final String path = rootDir + System.currentTimeMillis() + ".png";
                // Saving only happens when the view's context is a CropEditActivity; otherwise the
                // tap does nothing beyond setting canExit.
                if (getContext() instanceof CropEditActivity) {
                    ((CropEditActivity) getContext()).shareScreenshot(path, new ShareSavedCallback(this, path));
                    saveButton.setEnabled(false);
                }
                break;
            case R.id.btn_share_facebook:
                ShareHelper.getInstance().shareToFacebook(getContext());
                break;
            case R.id.btn_share_twitter:
                ShareHelper.getInstance().shareToTwitter(getContext());
                break;
            case R.id.btn_share_whatsapp:
                ShareHelper.getInstance().shareToWhatsApp(getContext());
                break;
        }
    }

    /**
     * Puts the panel back in its first state: hidden, description cleared and invisible, save
     * label and album icon restored, a DeleteShareShotTask posted to the logic thread, and the
     * save button enabled again for the next save.
     */
    public final void reset() {
        setVisibility(GONE);
        saveDescription.setText("");
        saveDescription.setVisibility(INVISIBLE);
        saveTitle.setText(R.string.save_into_album);
        saveTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_album, 0, 0, 0);
        ThreadManager.postLogic(new DeleteShareShotTask(this));
        saveButton.setEnabled(true);
    }
}
