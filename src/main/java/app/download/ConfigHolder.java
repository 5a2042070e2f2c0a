/*
 * Wraps a DownloadConfig in a public field. createDefault fills it from
 * DownloadConfig.getDefault().
 */
package app.download;

import app.common.feature.download.core.DownloadConfig;

public class ConfigHolder {

    /**
     * 配置
     */
    public DownloadConfig config;


    public ConfigHolder(DownloadConfig config) {
        this.config = config;
    }

    public static ConfigHolder createDefault() {
        return new ConfigHolder(DownloadConfig.getDefault());
    }
}
