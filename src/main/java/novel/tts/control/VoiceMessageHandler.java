/*
 * Dispatches string messages from the listening component to player, purchase, progress and engine
 * helpers, and answers each with a string. handleMessage reads the player's reader view once, then
 * switches on the key. Query keys return a live value such as a boolean or a class name. Action
 * keys update shared state on PlayerManager, PurchaseHelper, ProgressListenerFactory or
 * GuideTtsFilter, then echo the key back. Unknown keys return null, and parse errors in most
 * action branches are caught and ignored so that the key is still returned.
 */
package novel.tts.control;

import android.app.Activity;
import android.os.Bundle;

import app.reader.player.PlayerManager;
import app.toast.ToastBuilder;

import lib.box.runtime.app.ActivityStack;
import support.ui.anim.util.InterpolatorFactory;

import novel.sdk.core.host.runtime.AdSdkManager;
import novel.bookid.BookIdCodec;
import novel.util.NovelUtils;
import app.browser.sailor.adapter.ResourceUtils;
import core.common.novel.feature.tts.player.PurchaseHelper;
import novel.tts.control.progress.ProgressListenerFactory;
import novel.tts.engine.TtsEngineListener;
import novel.tts.engine.TtsEngineManager;
import core.common.novel.feature.tts.player.stats.tracker.PurchaseTracker;
import novel.tts.engine.report.VoiceReportManager;
import novel.tts.view.ReaderView;

import org.json.JSONObject;

import pay.widget.purchase.AdEventBus;

/**
 * 处理听书组件发来的消息
 */
public class VoiceMessageHandler {

    /**
     * Lazily created by getInstance; the handler holds no other state.
     */
    public static VoiceMessageHandler instance;

    public static VoiceMessageHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageHandler.class) {
                if (instance == null) {
                    instance = new VoiceMessageHandler();
                }
            }
        }
        return instance;
    }

    public String handleMessage(String key, String value) {
        // May be null when no reader view is attached; every use below checks for that.
        ReaderView readerView = PlayerManager.getPlayer().readerView;
        switch (key) {
            case "NOVEL_MSG_IS_OPEN":
                return PurchaseHelper.getInstance().isOpen() + "";
            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try {
                    // parseBoolean never throws: only "true" in any letter case gives true, so
                    // null or any other text disables the previous-chapter button.
                    boolean isPreviousEnabled = Boolean.parseBoolean(value);
                    PlayerManager.getPlayer().previousEnabled = isPreviousEnabled;
                    boolean isNextEnabled = PlayerManager.getPlayer().nextEnabled;                      //是否可以点击下一章节
                    // Both navigation flags are passed together, so the stored next flag is read
                    // back to pair with the new previous flag; the next-enabled case mirrors this.
                    ProgressListenerFactory.getInstance().updateNavState(isPreviousEnabled, isNextEnabled);
                    if (readerView != null) {
                        readerView.setPreviousEnabled(isPreviousEnabled);
                    }
                } catch (Exception ignored) {

                }
                // Action keys return their own key as the reply.
                return "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";
            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                try {
                    boolean isNextEnabled = Boolean.parseBoolean(value);
                    PlayerManager.getPlayer().nextEnabled = isNextEnabled;                          //是否可以点击下一章节
                    boolean isPreviousEnabled = PlayerManager.getPlayer().previousEnabled;          //是否可以点击上一章节
                    ProgressListenerFactory.getInstance().updateNavState(isPreviousEnabled, isNextEnabled);
                    if (readerView != null) {
                        readerView.setNextEnabled(isNextEnabled);
                    }
                } catch (Exception ignored) {

                }
                return "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";
            case "NOVEL_MSG_IS_IN_BACK":
                return PurchaseHelper.getInstance().inBackground + "";
            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                // Replies with the class name of the top activity, or with the key itself when the
                // stack has none.
                Activity activity = ActivityStack.getTopActivity();
                if (activity != null) {
                    return activity.getClass().getName();
                }
                return "NOVEL_MSG_GET_TOP_ACTIVITY";
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                ProgressListenerFactory progressListenerFactory = ProgressListenerFactory.getInstance();
                if (progressListenerFactory.enabled) {
                    // -1 marks a value that did not parse. A literal "-1" is skipped too, so
                    // progress is pushed only for other integers and only while the factory is
                    // enabled.
                    int progress = -1;
                    try {
                        progress = Integer.parseInt(value);
                    } catch (Exception ignored) {
                    }
                    if (progress != -1) {
                        progressListenerFactory.updateProgress(progress);
                    }
                }
                return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                ProgressListenerFactory.getInstance().setMaxProgress(value);
                return "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";
            case "NOVEL_MSG_TYPE_IS_PLAYING":
                return PlayerManager.getPlayer().isPlaying() + "";
            case "NOVEL_MSG_IS_VOICE_PLAYING":
                return String.valueOf(BookIdCodec.isVoicePlaying());
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                ProgressListenerFactory.getInstance().applySettings(value);
                PurchaseHelper.getInstance().refresh();
                return "NOVEL_MSG_VOICE_SETTINGS_CHANGE";
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                // The raw message is stored even when the JSON below fails to parse.
                ProgressListenerFactory.getInstance().setMessageData(value);
                try {
                    JSONObject json = new JSONObject(value);
                    JSONObject content = json.optJSONObject("context");
                    // If the "context" object is missing, content is null and the call throws,
                    // leaving letterCount unchanged; optInt gives 0 when the field is absent.
                    GuideTtsFilter.letterCount = content.optInt("letterCount");
                    // A toast is shown only for a positive computed time.
                    int time = ProgressListenerFactory.getInstance().computeLetterNum(GuideTtsFilter.letterCount);
                    if (time > 0) {
                        ProgressListenerFactory.getInstance().showToast(time);
                    }
                } catch (Exception ignored) {
                }
                // The player is marked paused at once, and ResumePlayingTask sets the reader view
                // back to PLAYING after 500 ms. Both steps happen whether or not the JSON parsed.
                PlayerManager.getPlayer().playState = PlayerManager.PlayState.PAUSE_PLAYING;
                // 延迟 500 毫秒后恢复为播放状态
                InterpolatorFactory.postDelayed(new ResumePlayingTask(this), 500L);
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (readerView != null) {
                    readerView.showMessage(value);
                }
                return "NOVEL_MSG_UPDATE_TONE_TEXT";
            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                PurchaseHelper.getInstance().dismissFloatMenu();
                return "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";
            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                try {
                    JSONObject menuInfo = new JSONObject(value);
                    int left = menuInfo.optInt("left");
                    int top = menuInfo.optInt("top");
                    int right = menuInfo.optInt("right");
                    int bottom = menuInfo.optInt("bottom");

                    PurchaseHelper instance = PurchaseHelper.getInstance();
                    // New bounds are stored only when top is positive; otherwise the previously
                    // stored bounds are reused. For example, an earlier top of 120 followed by a
                    // message with top 0 shows the menu again at 120, while a first message with
                    // top 0 shows nothing.
                    if (top > 0) {
                        instance.left = left;
                        instance.top = top;
                        instance.right = right;
                        instance.bottom = bottom;
                    }
                    if (instance.top > 0) {
                        ProgressListenerFactory.getInstance().showFloatMenu(instance.top, instance.menuStyle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "NOVEL_MSG_SHOW_TING_FLOAT_MENU";
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                // When tryStart(true) succeeds and the engine has an entity, dialog type 1 and a
                // new listener are set on NovelUtils before the entity is posted in a bundle.
                // Otherwise purchase state is refreshed both before and after the message is
                // stored.
                if(TtsEngineManager.getInstance().tryStart(true)){
                    TtsEngineManager engineManager = TtsEngineManager.getInstance();
                    if(engineManager.entity != null){
                        NovelUtils.sTtsDialogType = 1;
                        NovelUtils.sTtsListener = new TtsEngineListener(engineManager);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity",engineManager.entity);
                        BookIdCodec.postMessage(1001,bundle);
                    }
                }else{
                    PurchaseHelper.getInstance().refresh();
                    ProgressListenerFactory.getInstance().setMessageData(value);
                    PurchaseHelper.getInstance().refresh();
                }
                // Runs in both branches, including when the engine started with no entity.
                VoiceReportManager.getInstance().reportStart();
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";
            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                // On a chapter load failure, the chapter and the loading flag are reset, the error
                // view is shown, the panel is hidden and voice is stopped, and then a toast is
                // shown.
                PurchaseHelper.getInstance().resetChapter();
                PurchaseHelper.getInstance().loading = false;
                PurchaseHelper.getInstance().showErrorView();
                PurchaseHelper.getInstance().hidePanel();
                PurchaseHelper.getInstance().stopVoice();
                ToastBuilder.makeText(AdSdkManager.getContext(), "内容获取失败").showLegacy(false);
                return "NOVEL_MSG_LOAD_CHAPTER_FAIL";
            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try {
                    JSONObject json = new JSONObject(value);
                    String reportChannel = json.optString("quality");
                    String quality = json.optString("choose");
                    AdEventBus.trackEvent("753","click","reader_setting",
                            PurchaseTracker.getInstance().buildParams(reportChannel,quality),"novel",null,null);
                    VoiceReportManager.getInstance().report();
                } catch (Exception e) {
                }
                return "NOVEL_MSG_SELECTED_MULTI_ROLES";
            case "NOVEL_MSG_SELECTED_SPEED":
                // Acknowledged with no other action.
                return "NOVEL_MSG_SELECTED_SPEED";
            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                PurchaseTracker.getInstance().reportClick(value);
                VoiceReportManager.getInstance().report();
                return "NOVEL_MSG_CLICK_MULTI_ROLES";
            case "NOVEL_MSG_DISSMIS_HOVER":
                PurchaseHelper.getInstance().hidePanel();
                return "NOVEL_MSG_DISSMIS_HOVER";
            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                PurchaseHelper.getInstance().openPlayer();
                return "NOVEL_MSG_START_TO_OPEN_PLAYER";
            case "NOVEL_MSG_EXIT_VOICE":
                PurchaseHelper.getInstance().loading = false;
                PurchaseHelper.getInstance().hidePanel();
                return "NOVEL_MSG_EXIT_VOICE";
            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                AdEventBus.showPayMenu();
                return "NOVEL_MSG_SHOW_CHARGE_MENU";
            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                // Answers "true" or "false" from ResourceUtils for the given value.
                return String.valueOf(ResourceUtils.isSupportMultiRoles(value));
            default:
                break;
        }
        // Reached for any key not handled above.
        return null;
    }
}
