/*
 * Client record made of an int id, an account, a real name and an avatar image, able to cross
 * Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor handle
 * the four fields in the same order, the int first and then the three strings. CREATOR rebuilds
 * instances through that constructor.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialClientBean implements Parcelable{
	public int userId;
	public String userAccount;
	public String userRealName;
	public String userAvatarImg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor; reads are positional, so a
		// reordered write shifts every later field.
		dest.writeInt(this.userId);
		dest.writeString(this.userAccount);
		dest.writeString(this.userRealName);
		dest.writeString(this.userAvatarImg);
	}

	public FinancialClientBean() {
	}

	protected FinancialClientBean(Parcel in) {
		this.userId = in.readInt();
		this.userAccount = in.readString();
		this.userRealName = in.readString();
		this.userAvatarImg = in.readString();
	}

	public static final Creator<FinancialClientBean> CREATOR = new Creator<FinancialClientBean>() {
		@Override
		public FinancialClientBean createFromParcel(Parcel source) {
			return new FinancialClientBean(source);
		}

		@Override
		public FinancialClientBean[] newArray(int size) {
			return new FinancialClientBean[size];
		}
	};
}
