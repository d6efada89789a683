package com.velvotro.browser.download_refactor;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * One download as the screens see it: a row of download_db with its status class (1 waiting,
 * 2 running, 4 paused, 8 finished, 16 failed) and reason. Serializable, so it travels as an intent
 * extra and is saved to the .obj cache.
 */
public class DownloadItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long mId;
    public String mUrl;
    public String mReferer;
    public String mMediaType;
    public String mFilePath;
    public String mCookie;
    public String mUserAgent;
    public long mCurrentBytes;
    public long mTotalBytes;
    public long mFinishDate;
    public Date mDate;
    public int mStatus;
    public int mReason;
    public int mVirusStatus;
    /** 1 when the server answers range requests, so the download can continue where it stopped. */
    public int mContinuingState;
    public boolean isChecked;
    public boolean isEditing;

    /** The base name of mFilePath, or null without a path. */
    public String getFilename() {
        if (mFilePath == null) {
            return null;
        }
        return new File(mFilePath).getName();
    }

    public boolean isContuningDownloadSupported() {
        return mContinuingState == 1;
    }
}
