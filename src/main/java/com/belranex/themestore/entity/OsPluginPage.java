/*
 * Carries the paging value from the JSON key "nextpage", stored in the field nextPage.
 * OsPluginWrapper and ThemeAdvsWrapper both nest it under their "page" key.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginPage implements Parcelable {
    /**
     * Stays 0 when the key is missing, so a 0 here cannot be told apart from an absent value.
     */
    @JSONField(name = "nextpage")
    private int nextPage;

    public OsPluginPage() {

    }

    protected OsPluginPage(Parcel in) {
        this.nextPage = in.readInt();
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nextPage);
    }

    public static final Parcelable.Creator<OsPluginPage> CREATOR = new Parcelable.Creator<OsPluginPage>() {
        @Override
        public OsPluginPage createFromParcel(Parcel source) {
            return new OsPluginPage(source);
        }

        @Override
        public OsPluginPage[] newArray(int size) {
            return new OsPluginPage[size];
        }
    };
}
