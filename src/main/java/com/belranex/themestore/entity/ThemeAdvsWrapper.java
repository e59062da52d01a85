/*
 * Holds a page of ThemeAdvsData entries under the JSON key "list" together with an OsPluginPage
 * under "page". It has the same shape as OsPluginWrapper.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ThemeAdvsWrapper implements Parcelable {

	@JSONField(name = "page")
	private OsPluginPage mOsPluginPage;

	@JSONField(name = "list")
	private List<ThemeAdvsData> mDataList;

	public ThemeAdvsWrapper() {

	}

	/**
	 * The Parcel carries only the entry list, using ThemeAdvsData's CREATOR for each element. The
	 * page is not written, so it is null after unparceling.
	 */
	protected ThemeAdvsWrapper(Parcel in) {
		this.mDataList = in.createTypedArrayList(ThemeAdvsData.CREATOR);
	}

	public List<ThemeAdvsData> getDataList() {
		return mDataList;
	}

	public OsPluginPage getPage() {
		return mOsPluginPage;
	}

	public void setDataList(List<ThemeAdvsData> mDataList) {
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
		// writeTypedList calls each entry's writeToParcel in list order.
		dest.writeTypedList(mDataList);
	}

	public static final Creator<ThemeAdvsWrapper> CREATOR = new Creator<ThemeAdvsWrapper>() {
		@Override
		public ThemeAdvsWrapper createFromParcel(Parcel source) {
			return new ThemeAdvsWrapper(source);
		}

		@Override
		public ThemeAdvsWrapper[] newArray(int size) {
			return new ThemeAdvsWrapper[size];
		}
	};

}
