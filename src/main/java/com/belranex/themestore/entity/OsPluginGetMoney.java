/*
 * Holds a single int from the JSON key "money", which stays 0 when the key is absent. It is
 * carried through a Parcel as one int.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class OsPluginGetMoney implements Parcelable {
	@JSONField(name = "money")
	private int money;

	public OsPluginGetMoney() {

	}

	protected OsPluginGetMoney(Parcel in) {
		this.money = in.readInt();
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the only value written, and it matches the single readInt in the Parcel
		// constructor.
		dest.writeInt(money);
	}

	public static final Creator<OsPluginGetMoney> CREATOR = new Creator<OsPluginGetMoney>() {
		@Override
		public OsPluginGetMoney createFromParcel(Parcel source) {
			return new OsPluginGetMoney(source);
		}

		@Override
		public OsPluginGetMoney[] newArray(int size) {
			return new OsPluginGetMoney[size];
		}
	};
}
