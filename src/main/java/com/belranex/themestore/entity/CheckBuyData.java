/*
 * Holds a reply with two ints, "result" and "activate", plus a string "err_msg", all mapped from
 * JSON keys of the same names by fastjson and carried between components as a Parcel. fastjson
 * creates the object through the public no-argument constructor before filling the fields. The
 * Parcel constructor is reached only through CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckBuyData  implements Parcelable {
	@JSONField(name = "result")
	private int result;

	@JSONField(name = "activate")
	private int activate;

	@JSONField(name = "err_msg")
	private String err_msg;

	public CheckBuyData() {

	}

	/**
	 * Reads result, activate and err_msg in exactly the order writeToParcel writes them. The two
	 * ints sit side by side, so swapping them on one side alone would fail silently and put each
	 * value in the other field.
	 */
	protected CheckBuyData(Parcel in) {
		this.result = in.readInt();
		this.activate = in.readInt();
		this.err_msg = in.readString();
	}

	public int getActivate() {
		return activate;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public int getResult() {
		return result;
	}

	public void setActivate(int activate) {
		this.activate = activate;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "CheckBuyData{" +
				"result=" + result +
				", activate=" + activate +
				", err_msg='" + err_msg + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.result);
		dest.writeInt(this.activate);
		dest.writeString(this.err_msg);
	}

	public static final Creator<CheckBuyData> CREATOR = new Creator<CheckBuyData>() {
		@Override
		public CheckBuyData createFromParcel(Parcel source) {
			return new CheckBuyData(source);
		}

		@Override
		public CheckBuyData[] newArray(int size) {
			return new CheckBuyData[size];
		}
	};
}
