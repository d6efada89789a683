/*
 * Carries a home-site sync record of three strings (timestamp, URL and user id) through an Android
 * Parcel. The protected constructor reads the fields in exactly the order writeToParcel writes
 * them. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.velvotro.browser.vclibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSiteSyncResult implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; it delegates to the protected
     * Parcel constructor and creates empty arrays for newArray.
     */
    public static final Creator<HomeSiteSyncResult> CREATOR = new Creator<HomeSiteSyncResult>() {
        @Override
        public HomeSiteSyncResult createFromParcel(Parcel in) {
            return new HomeSiteSyncResult(in);
        }

        @Override
        public HomeSiteSyncResult[] newArray(int size) {
            return new HomeSiteSyncResult[size];
        }
    };
    public String timeStamp;
    public String url;
    public String uId;

    public HomeSiteSyncResult() {
    }

    /**
     * The read order must match writeToParcel field for field, or values land in the wrong fields.
     */
    protected HomeSiteSyncResult(Parcel in) {
        timeStamp = in.readString();
        url = in.readString();
        uId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeStamp);
        dest.writeString(url);
        dest.writeString(uId);
    }

    @Override
    public String toString() {
        return "HomeSiteSyncResult{" +
                "timeStamp='" + timeStamp + '\'' +
                ", url='" + url + '\'' +
                ", uId='" + uId + '\'' +
                '}';
    }
}
