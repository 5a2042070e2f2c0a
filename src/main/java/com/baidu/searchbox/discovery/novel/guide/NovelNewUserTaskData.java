/*
 * Parcelable record for one new-user task, made entirely of strings: id, name, type, status, link,
 * icon, title, description and reward. writeToParcel and CREATOR walk the same nine fields in the
 * same order, the first writing them and the second restoring them through the setters. Since
 * every field is a String, a reordering on one side would not fail. It would silently put values
 * into the wrong fields, such as a status landing in the type. All other members are plain getters
 * and setters with no checks, so null is passed through and kept as is.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.os.Parcel;
import android.os.Parcelable;

public class NovelNewUserTaskData implements Parcelable {
    public String taskId;
    public String taskName;
    public String taskType;
    public String taskStatus;
    public String taskUrl;
    public String taskIcon;
    public String taskTitle;
    public String taskDesc;
    public String taskReward;

    public static final Parcelable.Creator<NovelNewUserTaskData> CREATOR = new Parcelable.Creator<NovelNewUserTaskData>() {

        // The nine reads map to setters in exactly writeToParcel's order, from taskId first to
        // taskReward last.
        public NovelNewUserTaskData createFromParcel(Parcel parcel) {
            NovelNewUserTaskData bonusData = new NovelNewUserTaskData();
            bonusData.setTaskId(parcel.readString());
            bonusData.setTaskName(parcel.readString());
            bonusData.setTaskType(parcel.readString());
            bonusData.setTaskStatus(parcel.readString());
            bonusData.setTaskUrl(parcel.readString());
            bonusData.setTaskIcon(parcel.readString());
            bonusData.setTaskTitle(parcel.readString());
            bonusData.setTaskDesc(parcel.readString());
            bonusData.setTaskReward(parcel.readString());
            return bonusData;
        }

        public NovelNewUserTaskData[] newArray(int i) {
            return new NovelNewUserTaskData[i];
        }
    };

    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String str) {
        this.taskType = str;
    }

    public String getTaskStatus() {
        return this.taskStatus;
    }

    public int describeContents() {
        return 0;
    }

    public void setTaskStatus(String str) {
        this.taskStatus = str;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String str) {
        this.taskName = str;
    }

    public String getTaskDesc() {
        return this.taskDesc;
    }

    public void setTaskDesc(String str) {
        this.taskDesc = str;
    }

    public String getTaskIcon() {
        return this.taskIcon;
    }

    public void setTaskIcon(String str) {
        this.taskIcon = str;
    }

    public String getTaskUrl() {
        return this.taskUrl;
    }

    public void setTaskUrl(String str) {
        this.taskUrl = str;
    }

    public String getTaskTitle() {
        return this.taskTitle;
    }

    public void setTaskTitle(String str) {
        this.taskTitle = str;
    }

    public String getTaskReward() {
        return this.taskReward;
    }

    public void setTaskReward(String str) {
        this.taskReward = str;
    }

    /**
     * This write order is the contract with createFromParcel. Fields added later must be appended
     * on both sides at the same position.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.taskId);
        parcel.writeString(this.taskName);
        parcel.writeString(this.taskType);
        parcel.writeString(this.taskStatus);
        parcel.writeString(this.taskUrl);
        parcel.writeString(this.taskIcon);
        parcel.writeString(this.taskTitle);
        parcel.writeString(this.taskDesc);
        parcel.writeString(this.taskReward);
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String str) {
        this.taskId = str;
    }
}
