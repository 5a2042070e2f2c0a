/*
 * Handles a click on the reading-duration coupon view. It closes the NovelServiceLocator view if
 * it is showing, and asks ReadFlowStore to sync with the info's reward flag. If a source id was
 * given, it opens that id through AdSdkManager. It then sends two plain stat reports and one
 * encoded click event that carries the user's VIP status.
 */
package reader.core.novel.story.readflow;

import app.reader.chapter.NovelServiceLocator;

import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.config2.AdStatistics;

import app.core.VipInfoHolder;
import app.core.VipStatus;
import novel.core.lib.common.book.Logger;
import novel.sdk.core.host.runtime.AdSdkManager;
import sdk.novel.host.stats.StatsClient;

import org.json.JSONObject;

public class CouponClickListener implements NovelReadActrivityView.OnOperateClickListener {
    /**
     * Only rewardFlag is read from this info, and only when the listener is clicked.
     */
    public ReadFlowInfo readFlowInfo;
    public final ReadFlowForCouponViewManager manager;
    /**
     * May be null; in that case no page is opened through AdSdkManager.
     */
    public final String sourceId;

    public CouponClickListener(ReadFlowForCouponViewManager manager, ReadFlowInfo readFlowInfo, String sourceId) {
        this.manager = manager;
        this.readFlowInfo = readFlowInfo;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick() {
        if (NovelServiceLocator.getInstance(this.manager.context).isShowing()) {
            NovelServiceLocator.getInstance(this.manager.context).dismiss();
        }
        // Sync runs before the page is opened and before the stats are sent.
        ReadFlowStore.getInstance().sync(false, this.readFlowInfo.rewardFlag);
        if (this.sourceId != null) {
            AdSdkManager.getInstance().open(this.manager.context, this.sourceId, true);
        }
        AdStatistics.reportEvent("click", "checkin_operate", "");
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, so the event is still encoded and sent with whatever
        // fields were already added.
        try {
            jsonObject.put("from", "novel");
            jsonObject.put("page", "duration_operating");
            jsonObject.put("source", "duration_button");
            jsonObject.put("type", "click");
            JSONObject ext = new JSONObject();
            VipStatus vipStatus = VipInfoHolder.status;
            ext.put("membership", vipStatus.membership);
            jsonObject.put("ext", ext);
            jsonObject.put("is_vip", String.valueOf(vipStatus.isVip));
            // vip_type is added only for isVip equal to 1; other users send only is_vip and the
            // membership ext.
            if (vipStatus.isVip == 1) {
                jsonObject.put("vip_type", String.valueOf(vipStatus.vipType));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        StatsClient statsClient = Logger.getPluginHelperInstance();
        String content = statsClient.encode(jsonObject.toString());
        // The encoded event is dropped when the stats client has no event sender.
        if (statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("14", content);
        }
        AdStatistics.report("reader_setting", "operation");
    }
}
