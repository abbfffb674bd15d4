/*
 * Parcelable lets a notice travel inside an Intent; writeToParcel and the Parcel constructor
 * together define the wire format. All fields are public and mutable, with readNum the only int.
 */
package cn.jalvefen.dslc.modules.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条公告；经 Intent 的 "data" 传给详情界面，contentType 区分 "notice" 和 "msg"
 */
public class NoticeInfoBean implements Parcelable {

    public String id;
    public String title;
    public String content;
    public String cover;
    public int readNum;
    public String createTime;
    public String contentType;

    /**
     * Empty constructor for building instances directly; the fields stay null or zero until set.
     */
    public NoticeInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, title, content, cover,
     * readNum, createTime, contentType). A Parcel has no field names, so adding a field in only
     * one place shifts every later read.
     */
    protected NoticeInfoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        cover = in.readString();
        readNum = in.readInt();
        createTime = in.readString();
        contentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeInt(readNum);
        dest.writeString(createTime);
        dest.writeString(contentType);
    }

    @Override
    public int describeContents() {
        // Nothing here writes a file descriptor, so the flags are 0.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so renaming it
     * breaks unparceling.
     */
    public static final Creator<NoticeInfoBean> CREATOR = new Creator<NoticeInfoBean>() {
        @Override
        public NoticeInfoBean createFromParcel(Parcel in) {
            return new NoticeInfoBean(in);
        }

        @Override
        public NoticeInfoBean[] newArray(int size) {
            return new NoticeInfoBean[size];
        }
    };
}
