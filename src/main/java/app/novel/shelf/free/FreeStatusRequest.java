/*
 * Builds the "bookfree" request for one gid and parses its JSON reply into a NovelFreeInfo.
 * getRequestParams sends a single "data" parameter that holds a JSON object with the gid and, when
 * present, the trace log. parse reads the "novel" object and, as side effects, picks which banner
 * to show, updates the activity task, reader bottom and ad repository state, and writes ad and
 * speech settings to preferences. It then fills the free, seven-day, guest, membership, no-ad and
 * VIP fields. getParser returns this object, so one instance both builds the request and parses
 * the reply.
 */
package app.novel.shelf.free;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import novel.util.NovelUtils;
import app.core.VideoAdFreeManager;
import app.core.auth.NoAdAuthInfo;
import app.core.net.BuyRequest;
import app.core.net.RequestParam;
import app.core.net.ResponseData;
import app.core.net.ResponseInfo;
import app.novel.ads.AdExtraInfo;
import app.novel.ads.NovelAdRepository;
import app.novel.reader.bonus.BannerManager;
import app.novel.reader.bonus.NewActTaskManager;
import app.novel.reader.bonus.ReaderBottomManager;
import novel.core.lib.net.parser.ResponseParser;
import novel.prefs.NovelPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeStatusRequest extends BuyRequest<NovelFreeInfo> implements ResponseParser {
    /**
     * Book id sent as "gid" inside the request's data JSON.
     */
    public String gid;

    public FreeStatusRequest(String str) {
        super("bookfree", 1505);
        this.gid = str;
    }

    @Override // app.core.net.BuyRequest
    public List<RequestParam<?>> getRequestParams() {
        ArrayList arrayList = new ArrayList(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", this.gid);
            // trace_log is added only when it is non-empty; a JSONException is only printed, and
            // whatever was put before it is still sent.
            if (!TextUtils.isEmpty(NovelUtils.getTraceLog())) {
                data.put("trace_log", NovelUtils.getTraceLog());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        arrayList.add(new RequestParam("data", data.toString()));
        return arrayList;
    }

    @Override // app.core.net.BuyRequest
    public ResponseParser<NovelFreeInfo> getParser() {
        return this;
    }

    @Override // app.core.net.ResponseParser
    public Object parse(ResponseData responseData, ResponseInfo responseInfo) {
        JSONObject json;
        JSONObject novel;
        JSONObject bookData;
        // A missing response, JSON body or "novel" object gives null, which the fetch listener
        // drops without calling back.
        if (responseData == null || (json = responseData.json) == null || (novel = json.optJSONObject("novel")) == null) {
            return null;
        }
        JSONObject cpBanner = novel.optJSONObject("cpbanner");
        // The cp banner is used when present and shown; the video ad free banner is tried only if
        // that failed, its object exists and video ad free is available for the current book.
        boolean bannerShown = cpBanner != null
                && BannerManager.getInstance().showBanner(cpBanner.optString("banner_doc"), cpBanner.optString("androidcmd"));
        JSONObject videoAdFree = novel.optJSONObject("videoadfree");
        boolean videoAdFreeAvailable = VideoAdFreeManager.getInstance().isAvailable(NovelUtils.getCurrentBookId());
        // reset runs after the availability check, so the check sees the state from before the
        // reset.
        VideoAdFreeManager.getInstance().reset();
        if (!bannerShown && videoAdFree != null && videoAdFreeAvailable) {
            bannerShown = BannerManager.getInstance().showBanner(videoAdFree.optString("video_banner_doc"), videoAdFree.optString("video_androidcmd"));
        }
        if (!bannerShown) {
            BannerManager.getInstance().updateBanner(0, false, "");
        }
        // The activity task manager is suspended while a banner shows and only receives the novel
        // object when no banner is shown.
        NewActTaskManager.getInstance().setSuspended(bannerShown);
        if (!bannerShown) {
            NewActTaskManager.getInstance().applyResponse(novel);
        }
        ReaderBottomManager.getInstance().updateConfig(novel.optJSONArray("readerBottom"));
        JSONObject bookFree = novel.optJSONObject("bookfree");
        JSONObject sevenDaysFree = novel.optJSONObject("7daysfree");
        JSONObject guestFree = novel.optJSONObject("guest1dayfree");
        JSONObject membership = novel.optJSONObject("membership");
        JSONObject membershipPlus = novel.optJSONObject("membershipplus");
        NovelFreeInfo novelFreeInfo = new NovelFreeInfo();
        // The sub-object parsing is wrapped so an exception still returns the fields filled up to
        // that point.
        try {
            if (bookFree != null) {
                // Absent keys give the opt defaults of false, an empty string or 0; the end time
                // stays a string of seconds that callers scale later.
                novelFreeInfo.isFreeForNow = bookFree.optBoolean("is_free_for_now");
                novelFreeInfo.bookFreeEndTime = bookFree.optString("end_time");
            }
            if (sevenDaysFree != null) {
                novelFreeInfo.is7DaysFree = sevenDaysFree.optBoolean("in_7days_free");
                novelFreeInfo.toast7Days = sevenDaysFree.optString("toast");
                sevenDaysFree.optString("doc");
                novelFreeInfo.sevenDaysEndTime = sevenDaysFree.optLong("seven_days_end_time");
                novelFreeInfo.txtPrefix7Days = sevenDaysFree.optString("txt_profix");
            }
            if (guestFree != null) {
                novelFreeInfo.isGotGuestFree = guestFree.optBoolean("is_got");
                // Guest end time is in seconds here; FreeEndTimeCallback scales it to
                // milliseconds.
                novelFreeInfo.guestFreeEndTime = guestFree.optLong("end_time");
                novelFreeInfo.guestTitle = guestFree.optString("title");
                novelFreeInfo.guestImgUrl = guestFree.optString("img_url");
                guestFree.optString("sub_title");
                novelFreeInfo.guestDesc = guestFree.optString("desc");
                novelFreeInfo.guestButtonDoc = guestFree.optString("button_doc");
            }
            // A cp banner object resets the ad extra info to empty values whether or not that
            // banner was shown.
            if (cpBanner != null) {
                NovelAdRepository.INSTANCE.setAdExtraInfo(new AdExtraInfo("", ""));
            }
            if (membership != null) {
                MembershipInfo membershipInfo = new MembershipInfo();
                membershipInfo.toast = membership.optString("toast");
                membershipInfo.txtPrefix = membership.optString("txt_profix");
                membershipInfo.endTime = membership.optLong("end_time");
                membership.optBoolean("isvip");
                novelFreeInfo.membership = membershipInfo;
            }
            JSONObject noAdAuth = novel.optJSONObject("noadauth");
            if (noAdAuth != null) {
                NoAdAuthInfo noAdAuthInfo = NoAdAuthInfo.fromJson(noAdAuth);
                // is_yuewen is copied only when both the no-ad info and the bookData object exist.
                if (noAdAuthInfo != null && (bookData = novel.optJSONObject("bookData")) != null) {
                    noAdAuthInfo.isYuewen = bookData.optBoolean("is_yuewen");
                }
                novelFreeInfo.noAdAuth = noAdAuthInfo;
            }
            NovelPrefs readerPrefs = NovelPrefs.getInstance("NOVEL_SP_READER");
            // A missing hasChapterEndAd turns chapter-end ads off, while a missing hasBarAdBanner
            // defaults to 1 and keeps banner ads on.
            boolean canShowChapterEndAd = novel.optInt("hasChapterEndAd") == 1;
            SharedPreferences.Editor edit = readerPrefs.prefs.edit();
            edit.putBoolean("key_can_show_chapter_end_ad", canShowChapterEndAd);
            edit.apply();
            NovelPrefs bannerPrefs = NovelPrefs.getInstance("NOVEL_SP_READER");
            boolean canShowBannerAd = novel.optInt("hasBarAdBanner", 1) == 1;
            bannerPrefs.prefs.edit().putBoolean("key_can_show_legal_banner_ad", canShowBannerAd).apply();
            // Speaker config is stored as raw JSON text only when cloud_tts_on is non-zero and a
            // speakers array exists; otherwise the stored value is left as it was.
            if (novel.optInt("cloud_tts_on") != 0) {
                JSONArray speakers = novel.optJSONArray("speakers");
                if (speakers != null) {
                    String speakersJson = speakers.toString();
                    NovelPrefs ttsPrefs = NovelPrefs.getInstance("NOVEL_SP_TTS");
                    SharedPreferences.Editor edit2 = ttsPrefs.prefs.edit();
                    edit2.putString("key_legal_reader_tts_config", speakersJson);
                    edit2.apply();
                }
            }
            if (membershipPlus != null) {
                NovelFreeInfo.VipInfo vipInfo = new NovelFreeInfo.VipInfo();
                // isVip is read as a string, and only the exact text "1" counts as VIP.
                vipInfo.isVip = "1".equals(membershipPlus.optString("isVip"));
                vipInfo.vipEndTime = membershipPlus.optInt("vipEndTime");
                vipInfo.remainTime = membershipPlus.optInt("remainTime");
                membershipPlus.optString("cmd");
                membershipPlus.optLong("lastVipEndTime");
                novelFreeInfo.vipInfo = vipInfo;
            }
            // A missing schema becomes an empty string.
            novelFreeInfo.giftRewardSchema = novel.optString("giftreward_schema");
            return novelFreeInfo;
        } catch (Exception e) {
            Log.e("parse book free error", e.getMessage());
            return novelFreeInfo;
        }
    }
}
