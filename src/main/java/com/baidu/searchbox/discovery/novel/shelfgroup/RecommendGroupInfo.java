/*
 * Carries one recommended shelf group (its id, name and icon, plus a list of book titles and a
 * list of book ids) through an Android Parcel. writeToParcel writes the three strings and then the
 * two lists, and CREATOR reads them back in exactly that order. Any field that is added or moved
 * must therefore change in both places.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendGroupInfo implements Parcelable{
    public String groupId;
    public String groupName;
    public String groupIcon;
    public List<String> bookTitles = new ArrayList<>();
    public List<String> bookIds = new ArrayList<>();

    public static final Parcelable.Creator<RecommendGroupInfo> CREATOR = new Parcelable.Creator<RecommendGroupInfo>() {
        @Override
        public RecommendGroupInfo createFromParcel(Parcel source) {
            RecommendGroupInfo groupInfo = new RecommendGroupInfo();
            groupInfo.groupId = source.readString();
            groupInfo.groupName = source.readString();
            groupInfo.groupIcon = source.readString();
            groupInfo.bookTitles = source.createStringArrayList();
            groupInfo.bookIds = source.createStringArrayList();
            return groupInfo;
        }

        @Override
        public RecommendGroupInfo[] newArray(int size) {
            return new RecommendGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are swapped for empty ones before writing, which also changes this object's
        // own fields. As a result the receiving side always rebuilds non-null lists.
        if (bookTitles == null) {
            bookTitles = new ArrayList<>();
        }
        if (bookIds == null) {
            bookIds = new ArrayList<>();
        }
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupIcon);
        dest.writeStringList(bookTitles);
        dest.writeStringList(bookIds);
    }
}
