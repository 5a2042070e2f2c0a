/*
 * Share content for the new-user flow: popup picture, title, text, image link and target link. It
 * is built either from server JSON through fromJson or from a Parcel through CREATOR.
 * writeToParcel and createFromParcel use the same five-field order.
 */
package com.baidu.searchbox.discovery.novel.newuser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShareInfo implements Parcelable {
    public String content;
    public String imageUrl;
    public String linkUrl;
    public String title;
    public String windowPic;

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {

        public ShareInfo createFromParcel(Parcel source) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.windowPic = source.readString();
            shareInfo.title = source.readString();
            shareInfo.content = source.readString();
            shareInfo.imageUrl = source.readString();
            shareInfo.linkUrl = source.readString();
            return shareInfo;
        }

        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    /**
     * org.json optString returns an empty string for a missing key, so objects built here never
     * hold null fields. Parcel-built objects can still carry null.
     */
    public static ShareInfo fromJson(JSONObject jsonObject) {
        ShareInfo shareInfo = new ShareInfo();
        // The picture uses the snake_case key window_pic, while the image and link keys are
        // camelCase.
        shareInfo.windowPic = jsonObject.optString("window_pic");
        shareInfo.title = jsonObject.optString("title");
        shareInfo.content = jsonObject.optString("content");
        shareInfo.imageUrl = jsonObject.optString("imageUrl");
        shareInfo.linkUrl = jsonObject.optString("linkUrl");
        return shareInfo;
    }

    public String getWindowPic() {
        return this.windowPic;
    }

    public String getContent() {
        return this.content;
    }

    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    /**
     * The order windowPic, title, content, imageUrl, linkUrl must match createFromParcel, since
     * all five are strings and a swap would not be detected.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.windowPic);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
    }
}
