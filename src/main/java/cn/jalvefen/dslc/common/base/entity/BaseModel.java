/*
 * Parcelable title-and-URL pair passed between screens. writeToParcel and the Parcel constructor
 * must keep the same field order, title then url.
 */
package cn.jalvefen.dslc.common.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页跳转的数据：标题和地址，经 Intent 的 "data" 传给网页界面
 */
public class BaseModel implements Parcelable {

    public String title;
    public String url;

    public BaseModel() {
    }

    /**
     * The read order must match writeToParcel exactly, or the title and url swap.
     */
    protected BaseModel(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            return new BaseModel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
