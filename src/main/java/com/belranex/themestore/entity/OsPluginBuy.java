/*
 * Holds an int "flag" and a string "msg" read from JSON by fastjson. Because it is parcelable, it
 * can pass between Android components or be stored as JSON through OsPluginConfig's object getters
 * and setters.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginBuy implements Parcelable {
	@JSONField(name = "flag")
	private int flag;

	@JSONField(name = "msg")
	private String msg;

	public OsPluginBuy() {

	}

	/**
	 * The field order here must mirror writeToParcel: flag first, then msg.
	 */
	protected OsPluginBuy(Parcel in) {
		this.flag = in.readInt();
		this.msg = in.readString();
	}

	public int getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(flag);
		dest.writeString(msg);
	}

	public static final Creator<OsPluginBuy> CREATOR = new Creator<OsPluginBuy>() {
		@Override
		public OsPluginBuy createFromParcel(Parcel source) {
			return new OsPluginBuy(source);
		}

		@Override
		public OsPluginBuy[] newArray(int size) {
			return new OsPluginBuy[size];
		}
	};
}
