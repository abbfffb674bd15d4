/*
 * Profile holder with the same fields as the planner bean except oppositeId, able to move between
 * components as a Parcelable. Strings default to empty so that a freshly built instance never
 * holds null text. writeToParcel and the Parcel constructor walk the fifteen fields in one fixed
 * order, with strings and ints interleaved, city first and resume last.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {
	public String city = "";
	public int serCount;
	public String totalProfit = "";
	public int id;
	public String inviteCode = "";
	public String userNickname = "";
	public String userRealname= "";
	public String avatarImg = "";
	public String userAccount = "";
	public String userPhone = "";
	public String userEmail = "";
	public String earnMoney = "";
	public String totalAmount = "";
	public int serveCount;
	public String resume = "";

	public UserBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must mirror the Parcel constructor exactly. For example, writing id before
		// serCount would make the reader store id in serCount.
		dest.writeString(this.city);
		dest.writeInt(this.serCount);
		dest.writeString(this.totalProfit);
		dest.writeInt(this.id);
		dest.writeString(this.inviteCode);
		dest.writeString(this.userNickname);
		dest.writeString(this.userRealname);
		dest.writeString(this.avatarImg);
		dest.writeString(this.userAccount);
		dest.writeString(this.userPhone);
		dest.writeString(this.userEmail);
		dest.writeString(this.earnMoney);
		dest.writeString(this.totalAmount);
		dest.writeInt(this.serveCount);
		dest.writeString(this.resume);
	}

	/**
	 * Reads fields by position, so it depends on writeToParcel's order; CREATOR calls it.
	 */
	protected UserBean(Parcel in) {
		this.city = in.readString();
		this.serCount = in.readInt();
		this.totalProfit = in.readString();
		this.id = in.readInt();
		this.inviteCode = in.readString();
		this.userNickname = in.readString();
		this.userRealname = in.readString();
		this.avatarImg = in.readString();
		this.userAccount = in.readString();
		this.userPhone = in.readString();
		this.userEmail = in.readString();
		this.earnMoney = in.readString();
		this.totalAmount = in.readString();
		this.serveCount = in.readInt();
		this.resume = in.readString();
	}

	public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
		@Override
		public UserBean createFromParcel(Parcel source) {
			return new UserBean(source);
		}

		@Override
		public UserBean[] newArray(int size) {
			return new UserBean[size];
		}
	};
}
