/*
 * Wraps the array under the JSON key "list" as OsCategoryMenu items. It carries that list through
 * a Parcel using OsCategoryMenu's CREATOR.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OsCategoryMenuWrapper implements Parcelable {

	@JSONField(name = "list")
	private ArrayList<OsCategoryMenu> mDataList;

	public OsCategoryMenuWrapper() {

	}

	protected OsCategoryMenuWrapper(Parcel in) {
		// A list written as null comes back as null. writeTypedList marks a null list with a
		// negative length, and createTypedArrayList turns that back into null.
		this.mDataList = in.createTypedArrayList(OsCategoryMenu.CREATOR);
	}

	public ArrayList<OsCategoryMenu> getDataList() {
		return mDataList;
	}

	public void setDataList(ArrayList<OsCategoryMenu> mDataList) {
		this.mDataList = mDataList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mDataList);
	}

	public static final Creator<OsCategoryMenuWrapper> CREATOR = new Creator<OsCategoryMenuWrapper>() {
		@Override
		public OsCategoryMenuWrapper createFromParcel(Parcel source) {
			return new OsCategoryMenuWrapper(source);
		}

		@Override
		public OsCategoryMenuWrapper[] newArray(int size) {
			return new OsCategoryMenuWrapper[size];
		}
	};

}
