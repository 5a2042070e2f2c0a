/*
 * Holds the host's package name and app id as mutable static fields that other code reads and may
 * overwrite.
 */
package app.core.novel.config;

/** The host app's union identity for statistics: its package and app id. */
public final class FeatureFlags {
    public static String packageName = "com.bjygwh.duqu.video";
    public static String appSid = "";
}
