/*
 * Carries a theme package's own summary fields together with the list of entries it contains,
 * decoded by fastjson from the list, id, iconurl, name, price and realprice keys. When parcelled,
 * the list goes first and the scalar fields follow, and the Parcel constructor must read them back
 * in that same order. Rebuilding the list relies on OsPluginData.CREATOR, so the element type has
 * to keep providing that field.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ThemePackageWrapper implements Parcelable {
    @JSONField(name = "list")
    private List<OsPluginData> mDataList;
    @JSONField(name = "id")
    private int id;// 主题id
    @JSONField(name = "iconurl")
    private String iconurl;//图片url
    @JSONField(name = "name")
    private String name;//名
    @JSONField(name = "price")
    private int price;//所需钻石数
    @JSONField(name = "realprice")
    private int realprice;

    public ThemePackageWrapper() {
    }

    public List<OsPluginData> getDataList() {
        return mDataList;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getRealprice() {
        return realprice;
    }

    public void setDataList(List<OsPluginData> dataList) {
        mDataList = dataList;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRealprice(int realprice) {
        this.realprice = realprice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typed list comes first and carries its own element count, so the reader consumes
        // exactly that many entries before reading id. A null list is written as -1 and comes back
        // as null.
        dest.writeTypedList(this.mDataList);
        dest.writeInt(this.id);
        dest.writeString(this.iconurl);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.realprice);
    }

    protected ThemePackageWrapper(Parcel in) {
        // Turns each stored element back into an object through OsPluginData.CREATOR and collects
        // them in a fresh ArrayList. This step must finish before the ints and strings that follow
        // are read.
        this.mDataList = in.createTypedArrayList(OsPluginData.CREATOR);
        this.id = in.readInt();
        this.iconurl = in.readString();
        this.name = in.readString();
        this.price = in.readInt();
        this.realprice = in.readInt();
    }

    public static final Creator<ThemePackageWrapper> CREATOR = new Creator<ThemePackageWrapper>() {
        @Override
        public ThemePackageWrapper createFromParcel(Parcel source) {
            return new ThemePackageWrapper(source);
        }

        @Override
        public ThemePackageWrapper[] newArray(int size) {
            return new ThemePackageWrapper[size];
        }
    };
}
