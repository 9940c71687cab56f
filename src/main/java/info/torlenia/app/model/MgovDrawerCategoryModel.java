package info.torlenia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the drawer. The server's id is the database's server_id and the number of the
 * category's cache file and request; the position in the server's list is the stored priority.
 */
public final class MgovDrawerCategoryModel implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DrawerItemCreator();

	private String serverId = "";
	private String name = "";
	private String nameAr = "";
	private String sort = "";
	private int priority = 0;

	public MgovDrawerCategoryModel() {
	}

	MgovDrawerCategoryModel(Parcel in) {
		serverId = in.readString();
		name = in.readString();
		nameAr = in.readString();
		sort = in.readString();
		priority = in.readInt();
	}

	public final String getServerId() {return serverId;}
	public final void setServerId(String serverId) {this.serverId = serverId;}
	public final String getId() {return serverId;}
	public final void setId(String id) {this.serverId = id;}
	public final String getNumber() {return serverId;}

	public final String getName() {return name;}
	public final void setName(String name) {this.name = name;}
	public final String getEnglishName() {return name;}

	public final String getNameAr() {return nameAr;}
	public final void setNameAr(String nameAr) {this.nameAr = nameAr;}
	public final String getArabicName() {return nameAr;}
	public final String getLocalizedName() {return nameAr;}

	public final void setSort(String sort) {this.sort = sort;}

	public final int getPriority() {return priority;}
	public final void setPriority(int priority) {this.priority = priority;}
	public final void setPosition(int position) {this.priority = position;}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serverId);
		dest.writeString(name);
		dest.writeString(nameAr);
		dest.writeString(sort);
		dest.writeInt(priority);
	}
}
