/*
 * Reads configuration values through a lazily created shared instance. getValue resolves
 * NovelServiceLocator from the SDK context on every call, passes the key and default straight
 * through and returns whatever Object the locator gives.
 */
package novel.tts.control;

import app.reader.chapter.NovelServiceLocator;

import novel.sdk.core.host.runtime.AdSdkManager;

/**
 * 偏好设置信息
 */
public class TtsPreferenceReader {

    // 定义实例对象
    public static TtsPreferenceReader instance;


    /**
     * 获取单例对象
     *
     * @return (TtsPreferenceReader) 实例
     */
    public static TtsPreferenceReader getInstance() {

        // 第一层单例校验
        if (instance == null) {

            // 锁定TtsPreferenceReader.class，防止并发操作
            synchronized (TtsPreferenceReader.class) {

                // 第二层单例校验
                if (instance == null) {

                    // 创建对象
                    instance = new TtsPreferenceReader();
                }
            }
        }

        // 返回结果
        return instance;
    }


    /**
     * 获取配置数据
     */
    public final Object getValue(String key, String defaultValue) {
        // Nothing is cached here, so each call sees the locator's current value.
        return NovelServiceLocator.from(AdSdkManager.getContext()).getValue(key, defaultValue);
    }

}
