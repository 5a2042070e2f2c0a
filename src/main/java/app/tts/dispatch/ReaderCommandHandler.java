/*
 * Routes reader command strings to the TTS singletons ReaderPlayerHolder, TtsPanel,
 * VoiceDataHolder, ProgressTracker and ReaderController, either passing the string param through
 * or parsing it first. The handler holds no state beyond its own lazily created singleton. Each
 * command's effect lives in those singletons. The boolean result only marks which commands answer
 * true, and unknown types fall through to false.
 */
package app.tts.dispatch;

import android.text.TextUtils;

import app.novel.reader.module.tts.ProgressTracker;
import app.novel.reader.module.tts.ReaderController;
import novel.reader.core.tts.player.ReaderPlayerHolder;
import app.novel.reader.module.tts.VoiceDataHolder;
import reader.tts.speed.RewardStateListener;
import reader.tts.speed.SpeedMenuController;
import reader.tts.speed.TtsPanel;
import app.novel.reader.module.tts.model.ChapterInfo;

import app.reader.chapter.ReadProgress;

public class ReaderCommandHandler {
    /**
     * 单例实例
     */
    public static ReaderCommandHandler instance;

    /**
     * Creates the handler on the first call, checking for null again inside the class lock before
     * constructing it.
     */
    public static ReaderCommandHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderCommandHandler.class) {
                if (instance == null) {
                    instance = new ReaderCommandHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the static reference so the next getInstance builds a fresh handler; callers still
     * holding the old object can keep using it.
     */
    public void reset() {
        instance = null;
    }

    /**
     * 根据 msgType 执行阅读器命令
     */
    public boolean handleCommand(String msgType, String param) {
        ChapterInfo chapterInfo;
        switch (msgType) {
            case "READER_MSG_PLAY_NEXT":
                //播放下一小说章节
                ReaderPlayerHolder readerPlayerHolder = ReaderPlayerHolder.getInstance();
                readerPlayerHolder.playNext();

                return true;
            case "READER_MSG_PLAY_PREVIOUS":
                //播放前一小說章節
                ReaderPlayerHolder readerPlayerHolder1 = ReaderPlayerHolder.getInstance();
                readerPlayerHolder1.playPrevious();

                return true;
            case "READER_MSG_SHOW_TONE_MENU":
                //显示音调菜单
                boolean isSetup = Boolean.parseBoolean(param);
                TtsPanel ttsPanel = TtsPanel.getInstance();

                ttsPanel.showToneMenu(isSetup);
                return false;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                //隐藏主菜单面板
                ReaderPlayerHolder readerPlayerHolder2 = ReaderPlayerHolder.getInstance();
                readerPlayerHolder2.hideMainMenuView();

                return false;
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                //显示语速菜单
                SpeedMenuController ttsSpeedMenu = new SpeedMenuController();
                ttsSpeedMenu.setupSpeedMenu();


                return false;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
                //通知閱讀器變更語音引擎數據
                TtsPanel ttsPanel1 = TtsPanel.getInstance();
                ttsPanel1.changeSynthesizerData(param);

                return false;
            case "READER_MEG_CLOSE_READER":
                //關閉當前閱讀界面
                VoiceDataHolder voiceData = VoiceDataHolder.getInstance();
                voiceData.close();

                return false;
            case "READER_MSG_RESET_AND_REPAINT":
                //重置界面 view
                VoiceDataHolder voiceData1 = VoiceDataHolder.getInstance();
                voiceData1.reset();

                return false;
            case "READER_MEG_PLAY_STATUS_CHANGED":
                ReaderPlayerHolder readerPlayerHolder3 = ReaderPlayerHolder.getInstance();

                readerPlayerHolder3.onPlayStatusChanged(param);
                return false;
            case "READER_MEG_DISABLE_TURN_PAGE":
                //禁止翻页并记录起始时间
                ProgressTracker progressTracker = ProgressTracker.getInstance();

                // The flag and its timestamp are set together; turnPageDisabledAt records the
                // moment of this command in epoch milliseconds.
                progressTracker.turnPageEnabled = false;
                progressTracker.turnPageDisabledAt = System.currentTimeMillis();

                return false;
            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE":
                //多角色对话框关闭
                TtsPanel ttsPanel2 = TtsPanel.getInstance();

                // The reward listener is created lazily on the panel itself, so later close events
                // reuse the same instance.
                if (ttsPanel2.rewardStateListener == null) {
                    ttsPanel2.rewardStateListener = new RewardStateListener(ttsPanel2, null);
                }
                ttsPanel2.rewardStateListener.onRewardResult(3, 0);

                return false;
            case "READER_MSG_GOTO_POSITION":
                //跳轉到一定章節位置
                ReaderPlayerHolder readerPlayerHolder4 = ReaderPlayerHolder.getInstance();

                readerPlayerHolder4.gotoPosition();
                return false;
            case "READER_MSG_STORE_POSITION":
                //記錄位置
                ReaderController readerController = ReaderController.getInstance();
                readerController.storePosition();

                return false;
            case "READER_MSG_RELOAD_BOOK":
                //重新加载书籍数据
                ReaderController readerController1 = ReaderController.getInstance();
                readerController1.reloadBook();

                return false;
            case "READER_MSG_SYNC_SPEECH_PROGRESS":
                //同步处理朗读引擎进度数据
                ProgressTracker progressTracker1 = ProgressTracker.getInstance();
                progressTracker1.syncSpeechProgress(param);

                return true;
            case "READER_MSG_SYNC_CHAPTER_SRCID":
                //根据章节 srcId 同步当前章节
                ProgressTracker progressTracker2 = ProgressTracker.getInstance();

                // lastIndex is reset to -1 before the comparison below, so the max-progress
                // message is built for any computed index other than -1. For example, a chapter
                // re-synced at index 5 when lastIndex was already 5 still triggers it.
                progressTracker2.lastIndex = -1;
                progressTracker2.synced = false;

                VoiceDataHolder voiceData2 = VoiceDataHolder.getInstance();
                if (voiceData2.chapters != null) {
                    // chapterInfo is null when the chapters map is absent or holds nothing for
                    // this srcId, and that null is stored as the current chapter.
                    chapterInfo = voiceData2.chapters.get(param);
                } else {
                    chapterInfo = null;
                }
                progressTracker2.currentChapter = chapterInfo;
                if (chapterInfo != null) {
                    int index = chapterInfo.index;
                }

                // currentChapter and the two reset fields are already in place when computeIndex
                // is called.
                int newIndex = progressTracker2.computeIndex();
                if (newIndex != progressTracker2.lastIndex) {
                    progressTracker2.lastIndex = newIndex;

                    TtsMessageBuilder ttsMessageBuilder = TtsMessageBuilder.getInstance();

                    ttsMessageBuilder.getMaxProgressMessage(String.valueOf(newIndex));
                }


                return true;
            case "READER_MSG_SYNC_WORD_INDEX":
                //同步朗读字索引
                ProgressTracker progressTracker3 = ProgressTracker.getInstance();
                progressTracker3.syncWordIndex(param);

                return true;
            case "READER_MSG_TYPE_START_VOICE":
                // 启动播放
                if (!TextUtils.isEmpty(param)) {
                    ReadProgress readerProgress = ReadProgress.fromJson(param);

                    if (readerProgress != null) {
                            ReaderPlayerHolder readerPlayerHolder5 = ReaderPlayerHolder.getInstance();
                            readerPlayerHolder5.startVoice(readerProgress);

                            return true;
                    }
                }
                return true;
            case "READER_MSG_PLAY_MESSAGE":
                // 播放消息
                ReaderController readerController2 = ReaderController.getInstance();
                readerController2.playMessage(param);

                return false;
            case "READER_MSG_START_CHAPTER_INDEX":
                //开始播放指定章节
                int chapterIndex = -1;
                try {
                    chapterIndex = Integer.parseInt(param);
                } catch (Exception ignored) {
                }

                if (chapterIndex >= 0) {
                    ReaderPlayerHolder readerPlayerHolder6 = ReaderPlayerHolder.getInstance();
                    readerPlayerHolder6.startChapter(chapterIndex);
                }

                return false;
            case "READER_MSG_START_OLD_VOICE":
                //播放旧版 TTS
                ReaderPlayerHolder readerPlayerHolder7 = ReaderPlayerHolder.getInstance();
                readerPlayerHolder7.startOldVoice();
                return false;
            case "READER_MSG_TYPE_RELEASE_ALL":
                ReaderPlayerHolder readerPlayerHolder8 = ReaderPlayerHolder.getInstance();

                readerPlayerHolder8.releaseAll();
                return true;
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST":
                ReaderController readerController3 = ReaderController.getInstance();

                // The check runs against the controller's own current chapterIndex; param is
                // ignored.
                readerController3.checkFirstLast(readerController3.chapterIndex);

                return false;
        }

        return false;
    }
}
