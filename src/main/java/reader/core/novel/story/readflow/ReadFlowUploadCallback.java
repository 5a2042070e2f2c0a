/*
 * Receives the result of a read-time upload started by ReadFlowManager.uploadReadFlow. A missing
 * reply or a status other than "1" only clears the upload guard. On success it stores the week
 * result and its update time on the manager, clears the unconfirmed time, marks the store rows as
 * uploaded, posts a ReadFlowEvent and runs onUploadSuccess. If a coupon guide was armed, it then
 * opens the guide screen.
 */
package reader.core.novel.story.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.core.net.AdLoadCallback;
import reader.sdk.core.discovery.novel.event.ReadFlowEvent;
import app.novel.NovelLog;
import pay.widget.purchase.AdEventBus;

import org.json.JSONObject;

public class ReadFlowUploadCallback implements AdLoadCallback {
    /**
     * Holds the sum passed by uploadReadFlow; it is only written to a log line.
     */
    public final long gid;
    public final ReadFlowManager manager;

    public ReadFlowUploadCallback(ReadFlowManager manager, long gid) {
        this.manager = manager;
        this.gid = gid;
    }

    @Override
    public void onSuccess(Object data) {
        ReadFlowWeekResult readFlowWeekResult = (ReadFlowWeekResult) data;
        // Every failure path must clear uploading, or uploadReadFlow would refuse all later
        // uploads.
        if (readFlowWeekResult == null || !TextUtils.equals(readFlowWeekResult.status, "1")) {
            ReadFlowManager.uploading = false;
            return;
        }
        NovelLog.d("ReadFlowManager", "startUploadReadFlow():onSuccess()");
        this.manager.weekReadResult = readFlowWeekResult;
        ReadFlowManager.setUploadTime(this.manager, readFlowWeekResult.lastUpdateTime);
        // newReadTime is cleared only after the server confirms, so unconfirmed time still counts
        // in shouldUploadNow until then.
        this.manager.resetNewReadTime();
        NovelLog.d("ReadFlowManager", "uploadNewReadDuration" + "upload successfully,ready to update" + "new_duration and history_duration in db" + this.gid);
        ReadFlowStore.getInstance().markUploaded();
        AdEventBus.post(new ReadFlowEvent());
        this.manager.onUploadSuccess();
        if (ReadFlowManager.showCouponGuide) {
            // The flag is cleared first, so the guide opens at most once for each time
            // checkAndUploadWeekly arms it.
            ReadFlowManager.setCouponGuide(false);
            Intent intent = new Intent(ReadFlowManager.getContext(this.manager), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "coupon_reminder");
            ReadFlowInfo readFlowInfo = this.manager.readFlowInfo;
            if (readFlowInfo != null) {
                JSONObject extra = readFlowInfo.extra;
                if (extra != null) {
                    intent.putExtra("extra", extra.toString());
                }
            }
            intent.addFlags(268435456);
            ReadFlowManager.getContext(this.manager).startActivity(intent);
        }
    }

    @Override
    public void onFail() {
        ReadFlowManager.uploading = false;
        NovelLog.d("ReadFlowManager", "startUploadReadFlow():onFail()");
    }
}
