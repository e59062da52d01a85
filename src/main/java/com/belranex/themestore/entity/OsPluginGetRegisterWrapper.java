/*
 * Holds a reply of two ints, "flag" and "userid", and two strings, "msg" and "company", filled by
 * fastjson from those JSON keys. It holds only flat values, with no list or nested object. The
 * four values travel through a Parcel as int, string, int, string.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginGetRegisterWrapper implements Parcelable {
	@JSONField(name = "flag")
	private int flag;

	@JSONField(name = "msg")
	private String msg;

	/**
	 * userid is an int, so an absent key reads as 0 rather than as a missing value.
	 */
	@JSONField(name = "userid")
	private int userid;

	@JSONField(name = "company")
	private String company;

	public OsPluginGetRegisterWrapper() {

	}

	/**
	 * Reads flag, msg, userid and company in writeToParcel's order. The alternating int and string
	 * layout must be kept the same on both sides.
	 */
	protected OsPluginGetRegisterWrapper(Parcel in) {
		this.flag = in.readInt();
		this.msg = in.readString();
		this.userid = in.readInt();
		this.company = in.readString();
	}

	public String getCompany() {
		return company;
	}

	public int getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public int getUserid() {
		return userid;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(flag);
		dest.writeString(msg);
		dest.writeInt(userid);
		dest.writeString(company);

	}

	public static final Creator<OsPluginGetRegisterWrapper> CREATOR = new Creator<OsPluginGetRegisterWrapper>() {
		@Override
		public OsPluginGetRegisterWrapper createFromParcel(Parcel source) {
			return new OsPluginGetRegisterWrapper(source);
		}

		@Override
		public OsPluginGetRegisterWrapper[] newArray(int size) {
			return new OsPluginGetRegisterWrapper[size];
		}
	};
}
