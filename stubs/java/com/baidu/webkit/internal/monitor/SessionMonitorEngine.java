package com.baidu.webkit.internal.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the web kernel's session monitor (outside code that cannot be had here): sends
 * nothing, keeps each scheme that a page handed the JS bridge.
 */
public final class SessionMonitorEngine {

    private static final SessionMonitorEngine INSTANCE = new SessionMonitorEngine();

    public final List<String> bridgeCalls = new ArrayList<>();

    public static SessionMonitorEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void recordSearchBoxJsBridgeInvoked(String scheme) {
        bridgeCalls.add(scheme);
    }
}
