package com.baidu.ubc;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UBC statistics service (outside code that cannot be had here). It sends
 * nothing: it keeps every event it is given, its id and its value as JSON text, and writes it to
 * the log under "NovelStat".
 */
public class UBCManager {

    public static final String SERVICE_REFERENCE = "ubc";

    public static final UBCManager INSTANCE = new UBCManager();

    /** The events given so far, each {id, value}. */
    public final List<String[]> events = new ArrayList<>();

    public synchronized void onEvent(String id, String value) {
        events.add(new String[]{id, value});
        Log.d("NovelStat", id + " " + value);
    }

    public void onEvent(String id, Map<String, String> ext) {
        onEvent(id, ext != null ? new JSONObject(ext).toString() : null);
    }
}
