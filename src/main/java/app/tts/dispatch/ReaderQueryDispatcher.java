/*
 * Answers reader queries for the TTS side by reading from the VoiceDataHolder, ReaderController,
 * ProgressTracker and TtsPanel singletons and from StringResources, returning the value as an
 * Object. Boolean and int answers come back boxed, and the menu-based queries without a menu, like
 * any unknown type, return null. Like the command handler, it keeps only a lazily created
 * singleton that reset discards.
 */
package app.tts.dispatch;

import app.novel.reader.module.tts.ProgressTracker;
import app.novel.reader.module.tts.ReaderController;
import app.novel.reader.module.tts.VoiceDataHolder;
import app.novel.reader.module.tts.menu.ChapterMenu;
import reader.tts.speed.TtsPanel;

import common.res.StringResources;

public class ReaderQueryDispatcher {
    /**
     * 单例实例
     * */
    public static ReaderQueryDispatcher instance;

    /**
     * Creates the dispatcher on the first call, checking for null again inside the class lock
     * before constructing it.
     */
    public static ReaderQueryDispatcher getInstance() {
        if (instance == null) {
            synchronized (ReaderQueryDispatcher.class) {
                if (instance == null) {
                    instance = new ReaderQueryDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 msgType 查询阅读器数据并返回结果
     * */
    public Object handleQuery(String msgType, String msg) {
        Object message = null;
        // flag is shared by the boolean cases only to box their result into message.
        boolean flag;
        switch (msgType) {
            case "READER_GET_MSG_READ_BOOK_INFO":
                //获取 TTS 播放书籍信息
                VoiceDataHolder voiceData = VoiceDataHolder.getInstance();

                message = voiceData.getReadBookInfo();
                break;
            case "READER_GET_MSG_IS_SAME_BOOK":
                //判断 TTS 播放书籍与当前阅读书籍是否为同一本书
                flag = StringResources.isSameBook();

                message = flag;
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS":
                //获取当前阅读目录信息列表
                ReaderController readerController = ReaderController.getInstance();

                ChapterMenu catalogMenu = readerController.chapterMenu;
                // Without a chapter menu, message stays null, so callers must handle a null
                // catalog list.
                if (catalogMenu != null) {
                    message = catalogMenu.getChapterCatalogs();
                }
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                //获取当前阅读小说章节索引
                ReaderController readerController1 = ReaderController.getInstance();

                // The int index is autoboxed to Integer.
                message = readerController1.chapterIndex;
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME":
                //获取当前阅读小说章节名称
                ReaderController readerController2 = ReaderController.getInstance();

                message = readerController2.getChapterName();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                //获取当前阅读小说章节 ID
                ReaderController readerController3 = ReaderController.getInstance();

                message = readerController3.getChapterId();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                //获取当前章节总时长
                ProgressTracker progressTracker = ProgressTracker.getInstance();
                // Answers with ProgressTracker.computeIndex(), the same value ReaderCommandHandler
                // sends in the max-progress message after a chapter srcId sync.
                message = progressTracker.computeIndex();
                break;
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER":
                //獲取當前閱讀對象
                ReaderController readerController4 = ReaderController.getInstance();

                //付費預覽購買章節信息
                ChapterMenu chapterMenu = readerController4.chapterMenu;
                if (chapterMenu != null) {
                    // The preview is looked up for the controller's current chapterIndex, so the
                    // answer changes as that index moves.
                    message = chapterMenu.getPayPreview(readerController4.chapterIndex);
                } else {
                    message = null;
                }

                break;
            case "READER_GET_MSG_TONE_TEXT":
                //語音播放器當前顯示音調數據
                TtsPanel ttsPanel = TtsPanel.getInstance();

                message =ttsPanel.getToneText();
                break;
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
                //获取当前位置之前的文本长度
                ReaderController readerController5 = ReaderController.getInstance();

                message = readerController5.getTextBeforeSize();
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE":
                //判断当前朗读的字是否在当前页
                ReaderController readerController6 = ReaderController.getInstance();

                flag = readerController6.isWordInPage();

                message = flag;
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
                //跳转时判断当前朗读的字是否在当前页
                ReaderController readerController7 = ReaderController.getInstance();

                flag = readerController7.isWordInPageForJump();

                message = flag;
                break;
            case "READER_GET_TONE_SELECTED_INFO":
                //获取 TTS 播放音调选中信息
                VoiceDataHolder voiceData1 = VoiceDataHolder.getInstance();

                message = voiceData1.getToneSelectedInfo();
                break;
            case "READER_GET_SPEED_SELECTED_INFO":
                //获取 TTS 播放速度选中信息
                VoiceDataHolder voiceData2 = VoiceDataHolder.getInstance();

                message = voiceData2.getSpeedSelectedInfo();
                break;
            case "READER_GET_IS_VOICE_DATA":
                //获取 TTS 播放是否有声音数据
                VoiceDataHolder voiceData3 = VoiceDataHolder.getInstance();

                // msg is passed through unchanged; its format is up to VoiceDataHolder.
                message = voiceData3.isVoiceData(msg);
                break;
            case "READER_GET_HAS_NEXT_DATA":
                //获取 TTS 是否存在下一播放数据
                ReaderController readerController8 = ReaderController.getInstance();

                // hasNextData receives msg as given, and its boolean is boxed like the other flag
                // cases.
                flag = readerController8.hasNextData(msg);

                message = flag;
                break;
            case "READER_GET_LETTER_PROGRESS_INFO":
                //获取 TTS 字级进度信息
                VoiceDataHolder voiceData4 = VoiceDataHolder.getInstance();

                message = voiceData4.getLetterProgressInfo(msg);
                break;
        }

        return message;
    }

    /**
     * Drops the static reference so the next getInstance builds a new dispatcher.
     */
    public void reset() {
        instance = null;
    }
}
