/*
 * Holds one theme package entry as decoded by fastjson, with each field bound to the JSON key in
 * its @JSONField annotation, and lets it travel between Android components as a Parcelable. The
 * public no-argument constructor and the setters serve JSON decoding. writeToParcel and the
 * protected Parcel constructor form a pair that must write and read the thirteen fields in exactly
 * the same order. CREATOR is what Android uses to rebuild single instances and arrays from a
 * parcel.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemePackageData implements Parcelable {
    /**
     * The annotation, not the Java field name, decides which JSON key fills each field, so
     * renaming a field keeps the mapping while changing an annotation name breaks it.
     */
    @JSONField(name = "fileurl")
    private String fileurl;
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "imageurl")
    private String imageurl;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "price")
    private int price;
    @JSONField(name = "size")
    private int size;
    @JSONField(name = "support")
    private int support;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "categoryid")
    private int categoryid;// 分类
    @JSONField(name = "categoryname")
    private String categoryname;// 分类名
    @JSONField(name = "themeicon")
    private String themeicon;//主题小图标
    @JSONField(name = "isgif")
    private int isgif;//是否是动态主题
    @JSONField(name = "filemd5")
    private String filemd5;//文件md5值,

    /**
     * Lets fastjson create an empty object before filling its fields from the payload.
     */
    public ThemePackageData() {
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getFileurl() {
        return fileurl;
    }

    public int getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getIsgif() {
        return isgif;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getSize() {
        return size;
    }

    public int getSupport() {
        return support;
    }

    public String getThemeicon() {
        return themeicon;
    }

    public int getType() {
        return type;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIsgif(int isgif) {
        this.isgif = isgif;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setThemeicon(String themeicon) {
        this.themeicon = themeicon;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the whole wire format: seven ints and six strings interleaved, read
        // back by position in the Parcel constructor. A new field must go in at the same place in
        // both methods. Null strings are fine, since Parcel writes and reads them back as null.
        dest.writeString(fileurl);
        dest.writeInt(id);
        dest.writeString(imageurl);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeInt(size);
        dest.writeInt(support);
        dest.writeInt(type);
        dest.writeInt(categoryid);
        dest.writeString(categoryname);
        dest.writeString(themeicon);
        dest.writeInt(isgif);
        dest.writeString(filemd5);
    }

    /**
     * Mirrors writeToParcel step for step. A read out of order does not fail but shifts values,
     * for example putting price into size, because the parcel carries no field names.
     */
    protected ThemePackageData(Parcel in) {
        fileurl = in.readString();
        id = in.readInt();
        imageurl = in.readString();
        name = in.readString();
        price = in.readInt();
        size = in.readInt();
        support = in.readInt();
        type = in.readInt();
        categoryid = in.readInt();
        categoryname = in.readString();
        themeicon = in.readString();
        isgif = in.readInt();
        filemd5 = in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ThemePackageData> CREATOR = new Creator<ThemePackageData>() {
        @Override
        public ThemePackageData createFromParcel(Parcel in) {
            return new ThemePackageData(in);
        }

        @Override
        public ThemePackageData[] newArray(int size) {
            return new ThemePackageData[size];
        }
    };
}
