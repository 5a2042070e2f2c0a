/*
 * Parcelable record for one new-user bonus: id, amount, title, description, button text, jump and
 * icon links, start and end times, extra info, and received and completed flags. The Parcel
 * constructor and writeToParcel share one fixed field order, so any added field must go into both
 * at the same position. Booleans travel as single bytes.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.os.Parcel;
import android.os.Parcelable;

public class NovelNewUserBonusData implements Parcelable {
    public String amount;
    public String bonusDesc;
    public String bonusId;
    public String bonusTitle;
    public boolean completed;
    public String endTime;
    public String extraInfo;
    public String iconUrl;
    public String jumpUrl;
    public String startTime;

    public static final Parcelable.Creator<NovelNewUserBonusData> CREATOR = new Parcelable.Creator<NovelNewUserBonusData>() {

        public NovelNewUserBonusData createFromParcel(Parcel parcel) {
            return new NovelNewUserBonusData(parcel);
        }

        public NovelNewUserBonusData[] newArray(int i) {
            return new NovelNewUserBonusData[i];
        }
    };
    public String buttonText;
    public boolean received;

    public String getAmount() {
        return this.amount;
    }

    /**
     * Leaves every field null or false for the caller to fill in.
     */
    public NovelNewUserBonusData() {
    }

    /**
     * Reads in writeToParcel's order, not in declaration order. For example, received is read
     * second even though it is declared after CREATOR.
     */
    public NovelNewUserBonusData(Parcel parcel) {
        this.bonusId = parcel.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.received = parcel.readByte() != 0;
        this.amount = parcel.readString();
        this.completed = parcel.readByte() != 0;
        this.bonusTitle = parcel.readString();
        this.bonusDesc = parcel.readString();
        this.buttonText = parcel.readString();
        this.jumpUrl = parcel.readString();
        this.iconUrl = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.extraInfo = parcel.readString();
    }

    public void setBonusId(String str) {
        this.bonusId = str;
    }

    public void setCompleted(boolean z) {
        this.completed = z;
    }

    public int describeContents() {
        return 0;
    }

    public String getBonusId() {
        return this.bonusId;
    }

    public boolean isReceived() {
        return this.received;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.bonusId);
        // Booleans are written as bytes 1 or 0 and decoded with != 0 in the Parcel constructor.
        parcel.writeByte(this.received ? (byte) 1 : 0);
        parcel.writeString(this.amount);
        parcel.writeByte(this.completed ? (byte) 1 : 0);
        parcel.writeString(this.bonusTitle);
        parcel.writeString(this.bonusDesc);
        parcel.writeString(this.buttonText);
        parcel.writeString(this.jumpUrl);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.extraInfo);
    }
}
