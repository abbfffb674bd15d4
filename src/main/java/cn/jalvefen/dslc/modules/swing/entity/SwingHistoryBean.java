/*
 * One winning record as shown in the history list. It is Parcelable so it can be passed between
 * Android components. Its public fields are filled either by JSON parsing or from a Parcel.
 */
package cn.jalvefen.dslc.modules.swing.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: SwingHistoryBean.java
 * @Description: 中奖历史Bean
 *
 */

public class SwingHistoryBean implements Parcelable{
	//奖品类型[1-红包、2-加息卷、3-猴币、4-现金]
	public int prizeType;
	//奖品数额
	public String prizeNumber;
	//中奖时间
	public String winTime;
	//关联ID
	public int relId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order (prizeNumber, relId, prizeType, winTime) must match the read order in the
		// Parcel constructor, because a Parcel stores no field names; swapping two lines would mix
		// up values of the same type.
		dest.writeString(this.prizeNumber);
		dest.writeInt(this.relId);
		dest.writeInt(this.prizeType);
		dest.writeString(this.winTime);
	}

	/**
	 * No-argument constructor, used when a record is built in code or by reflection-based parsing.
	 */
	public SwingHistoryBean() {
	}

	protected SwingHistoryBean(Parcel in) {
		this.prizeNumber = in.readString();
		this.relId = in.readInt();
		this.prizeType = in.readInt();
		this.winTime = in.readString();
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild single records and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<SwingHistoryBean> CREATOR = new Parcelable.Creator<SwingHistoryBean>() {
		@Override
		public SwingHistoryBean createFromParcel(Parcel source) {
			return new SwingHistoryBean(source);
		}

		@Override
		public SwingHistoryBean[] newArray(int size) {
			return new SwingHistoryBean[size];
		}
	};
}
