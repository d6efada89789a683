/*
 * Parcelable holder of three strings (timestamp, URL and user id). The protected constructor reads
 * them back in the same order writeToParcel writes them; swapping either order would put values in
 * the wrong fields.
 */
package com.velvotro.browser.vclibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingSyncResult implements Parcelable {
    public static final Creator<SettingSyncResult> CREATOR = new Creator<SettingSyncResult>() {
        @Override
        public SettingSyncResult createFromParcel(Parcel in) {
            return new SettingSyncResult(in);
        }

        @Override
        public SettingSyncResult[] newArray(int size) {
            return new SettingSyncResult[size];
        }
    };
    public String timeStamp;
    public String url;
    public String uId;

    public SettingSyncResult() {
    }

    protected SettingSyncResult(Parcel in) {
        timeStamp = in.readString();
        url = in.readString();
        uId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format, so any new field must be appended here and in the
     * Parcel constructor together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeStamp);
        dest.writeString(url);
        dest.writeString(uId);
    }
}
