/*
 * Holds one page of results: the OsPluginData items under the JSON key "list" and the paging
 * object under "page". fastjson fills both.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OsPluginWrapper implements Parcelable {

	@JSONField(name = "page")
	private OsPluginPage mOsPluginPage;

	@JSONField(name = "list")
	private List<OsPluginData> mDataList;

	public OsPluginWrapper() {

	}

	/**
	 * Only the item list is read from the Parcel, matching writeToParcel. An instance rebuilt from
	 * a Parcel therefore has a null page.
	 */
	protected OsPluginWrapper(Parcel in) {
		this.mDataList = in.createTypedArrayList(OsPluginData.CREATOR);
	}

	public List<OsPluginData> getDataList() {
		return mDataList;
	}

	public OsPluginPage getPage() {
		return mOsPluginPage;
	}

	public void setDataList(List<OsPluginData> mDataList) {
		this.mDataList = mDataList;
	}

	public void setPage(OsPluginPage mOsPluginPage) {
		this.mOsPluginPage = mOsPluginPage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a marker that the Parcel constructor turns back into null.
		dest.writeTypedList(mDataList);
	}

	public static final Creator<OsPluginWrapper> CREATOR = new Creator<OsPluginWrapper>() {
		@Override
		public OsPluginWrapper createFromParcel(Parcel source) {
			return new OsPluginWrapper(source);
		}

		@Override
		public OsPluginWrapper[] newArray(int size) {
			return new OsPluginWrapper[size];
		}
	};

}
