/*
 * Holds a reply with an int "result" and a string "err_msg". fastjson fills these from JSON
 * through the field annotations, and the object can pass between Android components as a Parcel.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyAppData implements Parcelable {
	@JSONField(name = "result")
	private int result;

	@JSONField(name = "err_msg")
	private String err_msg;

	public BuyAppData() {

	}

	/**
	 * Reads the values in the order writeToParcel writes them, an int and then a string. Changing
	 * one side without the other shifts every later value.
	 */
	protected BuyAppData(Parcel in) {
		this.result = in.readInt();
		this.err_msg = in.readString();
	}

	public String getErr_msg() {
		return err_msg;
	}

	public int getResult() {
		return result;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "BuyAppData{" +
				"result=" + result +
				", err_msg='" + err_msg + '\'' +
				'}';
	}

	/**
	 * No file descriptors are written, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
		dest.writeString(err_msg);
	}

	public static final Parcelable.Creator<BuyAppData> CREATOR = new Parcelable.Creator<BuyAppData>() {
		@Override
		public BuyAppData createFromParcel(Parcel source) {
			return new BuyAppData(source);
		}

		@Override
		public BuyAppData[] newArray(int size) {
			return new BuyAppData[size];
		}
	};

}
