/*
 * Describes one listing item with thirteen values, six strings and seven ints. fastjson takes them
 * from the JSON keys named in the annotations, which here equal the field names. A key missing
 * from the JSON leaves its int at 0 and its string null. The same values go into and come out of a
 * Parcel in one fixed order, which is how OsPluginWrapper carries lists of these items.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginData implements Parcelable {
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
    private int categoryid;

    @JSONField(name = "categoryname")
    private String categoryname;

    @JSONField(name = "themeicon")
    private String themeicon;

    /**
     * isgif is kept as an int, not a boolean, exactly as the JSON supplies it.
     */
    @JSONField(name = "isgif")
    private int isgif;

    @JSONField(name = "filemd5")
    private String filemd5;

    /**
     * fastjson creates instances through this constructor and then fills the annotated fields.
     */
    public OsPluginData() {
    }

    /**
     * Reads the thirteen values in writeToParcel's order: fileurl, id, imageurl, name, price,
     * size, support, type, categoryid, categoryname, themeicon, isgif, filemd5. If the two orders
     * drift apart, every later value lands in the wrong field.
     */
    protected OsPluginData(Parcel in) {
        this.fileurl = in.readString();
        this.id = in.readInt();
        this.imageurl = in.readString();
        this.name = in.readString();
        this.price = in.readInt();
        this.size = in.readInt();
        this.support = in.readInt();
        this.type = in.readInt();
        this.categoryid = in.readInt();
        this.categoryname = in.readString();
        this.themeicon = in.readString();
        this.isgif = in.readInt();
        this.filemd5 = in.readString();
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
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Adding a field means appending a write here
     * and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileurl);
        dest.writeInt(this.id);
        dest.writeString(this.imageurl);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeInt(this.size);
        dest.writeInt(this.support);
        dest.writeInt(this.type);
        dest.writeInt(this.categoryid);
        dest.writeString(this.categoryname);
        dest.writeString(this.themeicon);
        dest.writeInt(this.isgif);
        dest.writeString(this.filemd5);
    }

    /**
     * OsPluginWrapper's Parcel constructor calls createTypedArrayList with this CREATOR to rebuild
     * each element of its list.
     */
    public static final Creator<OsPluginData> CREATOR = new Creator<OsPluginData>() {
        @Override
        public OsPluginData createFromParcel(Parcel source) {
            return new OsPluginData(source);
        }

        @Override
        public OsPluginData[] newArray(int size) {
            return new OsPluginData[size];
        }
    };
}
