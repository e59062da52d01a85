/*
 * Describes one theme shown inside a theme package's detail, mapped from JSON keys by fastjson and
 * passed between components as a Parcelable. The fields are written and read in declaration order:
 * an int, two strings, then two ints. CREATOR rebuilds instances, including when
 * ThemePackageItemWrapper restores its list.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

// 主题包详情里面的主题item
public class ThemePackageItemData implements Parcelable {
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

    public ThemePackageItemData() {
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
        // The order id, iconurl, name, price, realprice is the only contract with the Parcel
        // constructor below. The two price ints sit next to each other, so swapping them in one
        // method would silently exchange their values.
        dest.writeInt(this.id);
        dest.writeString(this.iconurl);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.realprice);
    }

    protected ThemePackageItemData(Parcel in) {
        this.id = in.readInt();
        this.iconurl = in.readString();
        this.name = in.readString();
        this.price = in.readInt();
        this.realprice = in.readInt();
    }

    /**
     * ThemePackageItemWrapper passes this to createTypedArrayList to rebuild each element of its
     * item list.
     */
    public static final Creator<ThemePackageItemData> CREATOR = new Creator<ThemePackageItemData>() {
        @Override
        public ThemePackageItemData createFromParcel(Parcel source) {
            return new ThemePackageItemData(source);
        }

        @Override
        public ThemePackageItemData[] newArray(int size) {
            return new ThemePackageItemData[size];
        }
    };
}
