/*
 * A message record with sender, receiver, text, status and type, passable between Android
 * components as a Parcelable. writeToParcel writes its fifteen fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to
 * rebuild single instances and arrays.
 */
package cn.jalvefen.dslc.modules.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgDetailBean implements Parcelable {

    public int id;
    public int sendUserId;
    public String sendAvatarImg;
    public String sendUserName;
    public int recUserId;
    public String recAvatarImg;
    public String recUserName;
    public int msgTextId;
    public String msgTitle;
    public String msgText;
    public int msgStatus;
    public String msgStatusName;
    public int msgType;
    public String msgTypeName;
    public String sendTime;


    /**
     * Lets an empty instance be created and its public fields filled in directly.
     */
    public MsgDetailBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Types and order here must match the Parcel constructor exactly; a field added in only
        // one place, or moved, shifts every value read after it.
        dest.writeInt(this.id);
        dest.writeInt(this.sendUserId);
        dest.writeString(this.sendAvatarImg);
        dest.writeString(this.sendUserName);
        dest.writeInt(this.recUserId);
        dest.writeString(this.recAvatarImg);
        dest.writeString(this.recUserName);
        dest.writeInt(this.msgTextId);
        dest.writeString(this.msgTitle);
        dest.writeString(this.msgText);
        dest.writeInt(this.msgStatus);
        dest.writeString(this.msgStatusName);
        dest.writeInt(this.msgType);
        dest.writeString(this.msgTypeName);
        dest.writeString(this.sendTime);
    }

    protected MsgDetailBean(Parcel in) {
        // Reads in the same sequence writeToParcel wrote.
        this.id = in.readInt();
        this.sendUserId = in.readInt();
        this.sendAvatarImg = in.readString();
        this.sendUserName = in.readString();
        this.recUserId = in.readInt();
        this.recAvatarImg = in.readString();
        this.recUserName = in.readString();
        this.msgTextId = in.readInt();
        this.msgTitle = in.readString();
        this.msgText = in.readString();
        this.msgStatus = in.readInt();
        this.msgStatusName = in.readString();
        this.msgType = in.readInt();
        this.msgTypeName = in.readString();
        this.sendTime = in.readString();
    }

    /**
     * Android finds this through a public static field named CREATOR, so the name and modifiers
     * must stay as they are.
     */
    public static final Creator<MsgDetailBean> CREATOR = new Creator<MsgDetailBean>() {
        @Override
        public MsgDetailBean createFromParcel(Parcel source) {
            return new MsgDetailBean(source);
        }

        @Override
        public MsgDetailBean[] newArray(int size) {
            // The returned array holds only nulls; the framework fills its entries.
            return new MsgDetailBean[size];
        }
    };
}
