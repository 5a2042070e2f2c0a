/*
 * Distinguishes all version info from versions already downloaded.
 */
package app.version;

public enum VersionState {
    /**
     * 代表全部版本信息
     */
    ALL_VERSION,
    /**
     * 代表有下载好的版本信息
     */
    SUCCESS_LOADED_VERSION
}
