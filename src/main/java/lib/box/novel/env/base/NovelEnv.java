/*
 * A per-instance environment: the application is fixed at construction, while five account values
 * are overwritten together by start and partly cleared by release.
 */
package lib.box.novel.env.base;

import android.app.Application;

/**
 * The SDK's environment: the host application and the account values the host hands to start.
 */
public class NovelEnv {

    public static final boolean DEBUG = false;

    /** Sent as "union_sdkver" with the SDK's statistics. */
    public static final String sdkVersion = "1.0";

    public final Application app;
    public String appKey;
    public String appId;
    public String loginToken;
    public String loginUid;
    public String loginName;

    public NovelEnv(Application app) {
        this.app = app;
    }

    /**
     * All five values are replaced on every call, so a null argument clears its value.
     */
    public void start(String appKey, String appId, String loginToken, String loginUid, String loginName) {
        this.appKey = appKey;
        this.appId = appId;
        this.loginToken = loginToken;
        this.loginUid = loginUid;
        this.loginName = loginName;
    }

    /** Forgets the host's login; the application stays. */
    public void release() {
        // appKey and appId survive release, so only a new call to start changes them.
        loginToken = null;
        loginUid = null;
        loginName = null;
    }
}
