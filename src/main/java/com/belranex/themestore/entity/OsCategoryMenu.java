/*
 * Category menu entry read from server JSON by fastjson and passed between screens as a
 * Parcelable.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

// 分类菜单项
public class OsCategoryMenu implements Parcelable {
    @JSONField(name = "id")
    private int id;// 分类id
    @JSONField(name = "name")
    private String name;// 分类名
    @JSONField(name = "icon")
    private String icon;// 图标url

    /**
     * Public no-argument constructor for JSON binding and plain creation.
     */
    public OsCategoryMenu() {
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * The Parcel order is id, name, icon; the constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * Adding a field means writing and reading it at the same position in both methods, or every
     * later field is read wrongly.
     */
    protected OsCategoryMenu(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild entries, for example from the
     * Parcelable extras of an intent.
     */
    public static final Creator<OsCategoryMenu> CREATOR = new Creator<OsCategoryMenu>() {
        @Override
        public OsCategoryMenu createFromParcel(Parcel source) {
            return new OsCategoryMenu(source);
        }

        @Override
        public OsCategoryMenu[] newArray(int size) {
            return new OsCategoryMenu[size];
        }
    };
}
