/*
 * Builds a share message from the top view's blocked-ad count and opens a share dialog with that
 * message and a domain string from resources.
 */
package com.velvotro.browser.setting;

import android.app.Activity;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.video.share.ShareDialog;

final class AdBlockShareListener implements View.OnClickListener
{
    final AdBlockSettingTopView topView;

    AdBlockShareListener(AdBlockSettingTopView view)
    {
        this.topView = view;
    }

    @Override
    public final void onClick(View v)
    {
        // blockedCount fills the format string's placeholder, and "--" is appended after
        // formatting.
        String message = String.format(topView.getResources().getString(R.string.ad_block_share_content), topView.blockedCount) + "--";
        String url = topView.getResources().getString(R.string.vc_domain);
        // The cast requires the top view's context to be an Activity.
        ShareDialog shareDialog = new ShareDialog((Activity) topView.getContext(), message, url);
        shareDialog.show();
    }
}
