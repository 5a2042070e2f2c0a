/*
 * Lazily created shared sender that forwards key/value events through StringUtils.sendEvent.
 */
package novel.tts.control;

import app.util.text.StringUtils;

public class ReaderVoiceSender {

    public static ReaderVoiceSender instance;

    public static ReaderVoiceSender getInstance() {
        // 第一层单例校验
        if (instance == null) {

            // 锁定ReaderVoiceSender.class，防止并发操作
            synchronized (ReaderVoiceSender.class) {

                // 第二层单例校验
                if (instance == null) {

                    // 创建对象
                    instance = new ReaderVoiceSender();
                }
            }
        }

        return instance;
    }

    // 发送消息
    public final void sendMessage(String key, String value) {
        // 发送消息
        StringUtils.sendEvent(key, value);
    }

    /**
     * 发送合成器状态变化消息
     * @param currentState 当前合成器状态
     */
    public void sendSynthesizerState(boolean currentState){
        // The state goes out as the string "true" or "false" under the synthesizer-data key.
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(currentState));
    }
}
