/*
 * Wraps event calls. encode passes the JSON through unchanged, and createToken and startTrace
 * build AdRequestToken objects, startTrace with option 0. getEventSender and getListener both look
 * up the host's UBCManager through ActivityStack.getService.
 */
package sdk.novel.host.stats;

import com.baidu.ubc.UBCManager;

import app.novel.reader.sdk.trace.AdRequestToken;

import lib.box.runtime.app.ActivityStack;

/**
 * The SDK's statistics client: events (an id and a JSON value) go to the host's statistics service
 * (UBC), which ActivityStack.getService gives.
 */
public class StatsClient {

    /** The event's value as the service takes it: the JSON text itself. */
    public String encode(String json) {
        return json;
    }

    /** A statistics flow for the event id (a reading session); the option is kept on it. */
    public AdRequestToken createToken(String id, int option) {
        return new AdRequestToken(id, option);
    }

    /** Starts the trace of a request (the flow of the event id): AdUtils.finishTrace sends how long it took. */
    public AdRequestToken startTrace(String id) {
        return createToken(id, 0);
    }

    /** The service that takes events; null when the host has none. */
    public UBCManager getEventSender() {
        // The cast expects the service registered under SERVICE_REFERENCE to be a UBCManager; a
        // null result passes through the cast.
        return (UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
    }

    /** The service that takes events (getEventSender). */
    public UBCManager getListener() {
        return getEventSender();
    }
}
