/*
 * Holds an account's status as returned by the server. Every field is an int bound to its JSON key
 * by fastjson, and the object can be parcelled or printed with toString. The parcel order is
 * result, diamond, vip, vip_time, watch_userid, package_vip, which differs from the field
 * declaration order, so writeToParcel and the Parcel constructor must be edited together.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserData implements Parcelable {
    @JSONField(name = "diamond")
    private int diamond;//钻石数目
    @JSONField(name = "package_vip")
    private int package_vip;//是否是vip白金会员
    @JSONField(name = "result")
    private int result;//接口返回结果
    @JSONField(name = "vip")
    private int vip;//会员
    @JSONField(name = "vip_time")
    private int vip_time;//vip到期时间
    @JSONField(name = "watch_userid")
    private int watch_userid;//账号序列号

    public UserData() {
    }

    public int getDiamond() {
        return diamond;
    }

    public int getPackage_vip() {
        return package_vip;
    }

    public int getResult() {
        return result;
    }

    public int getVip() {
        return vip;
    }

    public int getVip_time() {
        return vip_time;
    }

    public int getWatch_userid() {
        return watch_userid;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setPackage_vip(int package_vip) {
        this.package_vip = package_vip;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVip_time(int vip_time) {
        this.vip_time = vip_time;
    }

    public void setWatch_userid(int watch_userid) {
        this.watch_userid = watch_userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because all six values are ints, a mismatch between this order and the reader's would
        // not throw. Values would just land in the wrong fields, for example diamond being read as
        // result.
        dest.writeInt(this.result);
        dest.writeInt(this.diamond);
        dest.writeInt(this.vip);
        dest.writeInt(this.vip_time);
        dest.writeInt(this.watch_userid);
        dest.writeInt(this.package_vip);
    }

    /**
     * Reads the six ints back in the exact order writeToParcel wrote them.
     */
    protected UserData(Parcel in) {
        this.result = in.readInt();
        this.diamond = in.readInt();
        this.vip = in.readInt();
        this.vip_time = in.readInt();
        this.watch_userid = in.readInt();
        this.package_vip = in.readInt();
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    @Override
    public String toString() {
        // Prints all six fields in parcel order, for example UserData{result=0, diamond=50, vip=1,
        // vip_time=0, watch_userid=12, package_vip=0}.
        return "UserData{" +
                "result=" + result +
                ", diamond=" + diamond +
                ", vip=" + vip +
                ", vip_time=" + vip_time +
                ", watch_userid=" + watch_userid +
                ", package_vip=" + package_vip +
                '}';
    }
}
