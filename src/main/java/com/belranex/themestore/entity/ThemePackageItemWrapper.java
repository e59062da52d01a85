/*
 * Wraps one page of theme package items, delivered under the JSON keys list and page, and makes
 * the item list parcelable. Each list element is a ThemePackageItemData, which is serialized
 * through its own writeToParcel and CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

//主题包显示
public class ThemePackageItemWrapper implements Parcelable {
    @JSONField(name = "list")
    private List<ThemePackageItemData> mDataList;
    @JSONField(name = "page")
    private OsPluginPage mOsPluginPage;

    public ThemePackageItemWrapper() {
    }

    public List<ThemePackageItemData> getDataList() {
        return mDataList;
    }

    public OsPluginPage getPage() {
        return mOsPluginPage;
    }

    public void setDataList(List<ThemePackageItemData> dataList) {
        mDataList = dataList;
    }

    public void setPage(OsPluginPage osPluginPage) {
        mOsPluginPage = osPluginPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each element. A null list is stored as
        // -1, which createTypedArrayList in the constructor below turns back into null rather than
        // an empty list.
        dest.writeTypedList(this.mDataList);
    }

    protected ThemePackageItemWrapper(Parcel in) {
        // Builds a new ArrayList and fills it by calling ThemePackageItemData.CREATOR for each
        // stored element.
        this.mDataList = in.createTypedArrayList(ThemePackageItemData.CREATOR);
    }

    public static final Creator<ThemePackageItemWrapper> CREATOR = new Creator<ThemePackageItemWrapper>() {
        @Override
        public ThemePackageItemWrapper createFromParcel(Parcel source) {
            return new ThemePackageItemWrapper(source);
        }

        @Override
        public ThemePackageItemWrapper[] newArray(int size) {
            return new ThemePackageItemWrapper[size];
        }
    };
}
