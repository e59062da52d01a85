/*
 * Represents one watch dial entry: its id, name, remote and local locations, an optional thumbnail
 * bitmap and state values. Items are both Parcelable and sortable. compareTo puts the item with
 * the larger isCurPlugin value first and then orders by ascending id, so a plain sort brings the
 * current dial to the top. Unlike the other entities here it has no JSON annotations and is filled
 * through setters. The parcel layout writes all nine fields in declaration order, with the
 * thumbnail stored as a nested Parcelable.
 */
package com.belranex.themestore.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchDialItem implements Parcelable,Comparable<WatchDialItem> {
    /**
     * 表盘id
     */
    private int watchDialId;
    /**
     * 表盘名字
     */
    private String watchDialName;
    /**
     * 表盘Url地址
     */
    private String watchDialSrc;
    /**
     * 表盘缩略图
     */
    private Bitmap watchDialThumb;
    /**
     * 表盘缩略图ID(R.drawable.xxx)
     */
    private int watchDialSrcId;
    /**
     * 表盘下载状态
     */
    private int watchDialState;
    /**
     * 表盘详情
     */
    private String watchDialDetail;
    /**
     * 表盘Url本地路径
     */
    private String watchLocalPath;
    /**
     * 是否是当前表盘
     */
    private int isCurPlugin;

    /**
     * Lets callers create an empty item and fill it through the setters.
     */
    public WatchDialItem() {
        super();
    }

    public int getIsCurPlugin() {
        return isCurPlugin;
    }

    public String getWatchDialDetail() {
        return watchDialDetail;
    }

    public int getWatchDialId() {
        return watchDialId;
    }

    public String getWatchDialName() {
        return watchDialName;
    }

    public String getWatchDialSrc() {
        return watchDialSrc;
    }

    public int getWatchDialSrcId() {
        return watchDialSrcId;
    }

    public int getWatchDialState() {
        return watchDialState;
    }

    public Bitmap getWatchDialThumb() {
        return watchDialThumb;
    }

    public String getWatchLocalPath() {
        return watchLocalPath;
    }

    public void setIsCurPlugin(int isCurPlugin) {
        this.isCurPlugin = isCurPlugin;
    }

    public void setWatchDialDetail(String watchDialDetail) {
        this.watchDialDetail = watchDialDetail;
    }

    public void setWatchDialId(int watchDialId) {
        this.watchDialId = watchDialId;
    }

    public void setWatchDialName(String watchDialName) {
        this.watchDialName = watchDialName;
    }

    public void setWatchDialSrc(String watchDialSrc) {
        this.watchDialSrc = watchDialSrc;
    }

    public void setWatchDialSrcId(int watchDialSrcId) {
        this.watchDialSrcId = watchDialSrcId;
    }

    public void setWatchDialState(int watchDialState) {
        this.watchDialState = watchDialState;
    }

    public void setWatchDialThumb(Bitmap watchDialThumb) {
        this.watchDialThumb = watchDialThumb;
    }

    public void setWatchLocalPath(String watchLocalPath) {
        this.watchLocalPath = watchLocalPath;
    }

    /**
     * Returns -1 when this item has the larger isCurPlugin value, so it sorts earlier; for example
     * flag 1 against flag 0 gives -1. When the flags are equal, the id difference decides: ids 3
     * and 7 give -4, so id 3 comes first. Equal flags and equal ids give 0, so a sort treats the
     * two items as equal.
     */
    @Override
    public int compareTo(WatchDialItem another) {
        if (getIsCurPlugin() > another.getIsCurPlugin()) {
            return -1;
        } else if (getIsCurPlugin() < another.getIsCurPlugin()) {
            return 1;
        } else {
            return getWatchDialId() - another.getWatchDialId();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.watchDialId);
        dest.writeString(this.watchDialName);
        dest.writeString(this.watchDialSrc);
        // writeParcelable records the bitmap's class name before its pixel data, or a null marker
        // when there is no thumbnail, so an item without a bitmap round-trips with a null
        // thumbnail.
        dest.writeParcelable(this.watchDialThumb, flags);
        dest.writeInt(this.watchDialSrcId);
        dest.writeInt(this.watchDialState);
        dest.writeString(this.watchDialDetail);
        dest.writeString(this.watchLocalPath);
        dest.writeInt(this.isCurPlugin);
    }

    protected WatchDialItem(Parcel in) {
        this.watchDialId = in.readInt();
        this.watchDialName = in.readString();
        this.watchDialSrc = in.readString();
        // Uses Bitmap's class loader so the nested object can be resolved by class name. This read
        // must stay fourth, after the two strings, to match the writer's layout.
        this.watchDialThumb = in.readParcelable(Bitmap.class.getClassLoader());
        this.watchDialSrcId = in.readInt();
        this.watchDialState = in.readInt();
        this.watchDialDetail = in.readString();
        this.watchLocalPath = in.readString();
        this.isCurPlugin = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<WatchDialItem> CREATOR = new Creator<WatchDialItem>() {
        @Override
        public WatchDialItem createFromParcel(Parcel source) {
            return new WatchDialItem(source);
        }

        @Override
        public WatchDialItem[] newArray(int size) {
            return new WatchDialItem[size];
        }
    };
}
