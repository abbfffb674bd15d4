/*
 * Financial planner profile that is parsed from server JSON and passed between screens as a
 * Parcelable. String fields start as empty strings, and the detail fragment compares them with ""
 * to choose between a placeholder and a decoded value. writeToParcel and the Parcel constructor
 * move all sixteen fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor. getOppositeId derives its result from id alone.
 */
package cn.jalvefen.dslc.modules.accountant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialPlannerBean implements Parcelable {
    public String city = "";
    public int serCount;
    public String totalProfit = "";
    public int id;
    public String inviteCode = "";
    public String userNickname = "";
    public String userRealname = "";
    public String avatarImg = "";
    public String userAccount = "";
    public String userPhone = "";
    public String userEmail = "";
    /**
     * The detail fragment runs this through DslcDES.decode unless it is empty, and shows "0" when
     * it is empty.
     */
    public String earnMoney = "";
    public String totalAmount = "";
    /**
     * The detail fragment shows this instead of serCount when the signed-in user's own planner is
     * displayed.
     */
    public int serveCount;
    public String resume = "";
    public String oppositeId = "";

    public FinancialPlannerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order. For example, writing id before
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
        dest.writeString(this.oppositeId);
    }

    protected FinancialPlannerBean(Parcel in) {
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
        this.oppositeId = in.readString();
    }

    public static final Parcelable.Creator<FinancialPlannerBean> CREATOR = new Parcelable.Creator<FinancialPlannerBean>() {
        @Override
        public FinancialPlannerBean createFromParcel(Parcel source) {
            return new FinancialPlannerBean(source);
        }

        @Override
        public FinancialPlannerBean[] newArray(int size) {
            return new FinancialPlannerBean[size];
        }
    };

    /**
     * Returns id as decimal text, so id 42 gives "42"; the oppositeId field is not consulted.
     */
    public String getOppositeId() {
        return String.valueOf(id);
    }
}
