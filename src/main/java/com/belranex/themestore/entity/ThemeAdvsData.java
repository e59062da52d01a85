/*
 * Describes one list entry with an int id, an imageurl string, a name string, and two ints,
 * "actionid" and "type". fastjson takes them from JSON keys equal to the field names, and the
 * entry passes between components as a Parcel.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeAdvsData implements Parcelable {
	@JSONField(name = "id")
	private int id;

	@JSONField(name = "imageurl")
	private String imageurl;

	@JSONField(name = "name")
	private String name;

	@JSONField(name = "actionid")
	private int actionid;

	@JSONField(name = "type")
	private int type;

	public ThemeAdvsData() {

	}

	/**
	 * Reads id, imageurl, name, actionid and type in the order writeToParcel writes them. actionid
	 * and type are adjacent ints, so swapping them on one side alone would fail silently and put
	 * each value in the other field.
	 */
	protected ThemeAdvsData(Parcel in) {
		this.id = in.readInt();
		this.imageurl = in.readString();
		this.name = in.readString();
		this.actionid = in.readInt();
		this.type = in.readInt();
	}

	public int getActionid() {
		return actionid;
	}

	public int getId() {
		return id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(imageurl);
		dest.writeString(name);
		dest.writeInt(actionid);
		dest.writeInt(type);
	}

	public static final Creator<ThemeAdvsData> CREATOR = new Creator<ThemeAdvsData>() {
		@Override
		public ThemeAdvsData createFromParcel(Parcel source) {
			return new ThemeAdvsData(source);
		}

		@Override
		public ThemeAdvsData[] newArray(int size) {
			return new ThemeAdvsData[size];
		}
	};
}
