/*
 * Builds outgoing novel and TTS messages by passing a fixed type string and an optional payload to
 * ReaderUtils.getString and returning the result. Most methods send null as the payload, and the
 * boolean ones send "true" or "false". The multi-role selection first wraps its two values in a
 * JSON object.
 */
package app.tts.dispatch;

import app.reader.menu.ReaderUtils;

import org.json.JSONObject;

public class TtsMessageBuilder {
    public static TtsMessageBuilder instance;

    /**
     * Created on the first call, with a second null check under the class lock.
     */
    public static TtsMessageBuilder getInstance() {
        if (instance == null) {
            synchronized (TtsMessageBuilder.class) {
                if (instance == null) {
                    instance = new TtsMessageBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 最大进度变化消息
     *
     * @param maxProgress 最大进度值
     * @return String
     */
    public String getMaxProgressMessage(String maxProgress) {
        return buildMessage(
                "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED",
                maxProgress
        );
    }

    /**
     * String.valueOf gives "true" or "false", so hasNext=false sends the payload "false".
     */
    public String getNextEnabledMessage(boolean hasNext) {
        return buildMessage(
                "NOVEL_MSG_TYPE_IS_NEXT_ENABLE",
                String.valueOf(hasNext)
        );
    }

    public String getPreviousEnabledMessage(boolean hasPrevious) {
        return buildMessage(
                "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE",
                String.valueOf(hasPrevious)
        );
    }

    /**
     * 关闭听书浮层菜单消息
     *
     * @return String
     */
    public String getDismissFloatMenuMessage() {
        return ReaderUtils.getString("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    /**
     * 退出语音播放消息
     *
     * @return String
     */
    public String getExitVoiceMessage() {
        return ReaderUtils.getString("NOVEL_MSG_EXIT_VOICE", null);
    }

    /**
     * 查询是否正在播放
     *
     * @return String
     */
    public String getIsPlayingMessage() {
        return ReaderUtils.getString("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    /**
     * 查询是否处于后台
     *
     * @return String
     */
    public String getIsInBackMessage() {
        return ReaderUtils.getString("NOVEL_MSG_IS_IN_BACK", null);
    }

    /**
     * 通知开始打开播放器
     */
    public void startOpenPlayerMessage() {
        // Unlike the getters here, this returns nothing; the string from getString is dropped.
        ReaderUtils.getString("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    /**
     * 播放进度变化消息
     *
     * @param percentage 当前播放进度
     * @return String
     */
    public String getProgressChangedMessage(String percentage) {
        // The percentage string is passed through as the payload without any formatting.
        return ReaderUtils.getString("NOVEL_MSG_TYPE_PROGRESS_CHANGED", percentage);
    }

    /**
     * 查询语音是否正在播放
     *
     * @return String
     */
    public String getIsVoicePlayingMessage() {
        return ReaderUtils.getString("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    /**
     * 查询是否支持多角色朗读
     *
     * @param pages 消息参数
     * @return String
     */
    public String getSupportMultiRolesMessage(String pages) {
        return ReaderUtils.getString("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", pages);
    }

    /**
     * 多角色选中消息
     *
     * @param timbreName         写入 "quality" 的值
     * @param timbreEffectiveUrl 写入 "choose" 的值
     * @return String
     */
    public String getSelectedMultiRolesMessage(String timbreName, String timbreEffectiveUrl) {
        // For ("Narrator", null) the JSON is {"quality":"Narrator"}, because org.json's put
        // removes the key when the value is null.
        JSONObject jsonObject = new JSONObject();;

        try {
            jsonObject.put("quality", timbreName);
            jsonObject.put("choose", timbreEffectiveUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ReaderUtils.getString("NOVEL_MSG_SELECTED_MULTI_ROLES", jsonObject.toString());
    }

    /**
     * 点击多角色消息
     *
     * @param timbre 消息参数
     * @return String
     */
    public String getClickMultiRolesMessage(String timbre) {
        return ReaderUtils.getString("NOVEL_MSG_CLICK_MULTI_ROLES", timbre);
    }

    /**
     * 关闭悬浮层消息
     *
     * @return String
     */
    public String getDismissHoverMessage() {
        return ReaderUtils.getString("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    /**
     * Shared path for the max-progress and next/previous-enabled messages; the other methods call
     * ReaderUtils.getString directly with the same effect.
     */
    public final String buildMessage(String type, String action) {
        return ReaderUtils.getString(type, action);
    }

    /**
     * Clears the singleton so the next getInstance builds a new builder; the builder holds no
     * other state.
     */
    public void reset() {
        instance = null;
    }
}
