/*
 * Finds the name of the running process and checks it against the package name. getProcessName
 * uses the platform call on API 28 and later; below that it uses the static cache, then scans the
 * running processes for its own pid, and falls back to the package name. isCurrentProcess builds
 * on getProcessName to match the main process or a package:suffix process.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

    /**
     * Cache filled only by a successful pid scan below API 28; it is neither read nor written on
     * newer versions.
     */
    public static String processName;


    public static String getProcessName(Context context) {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            result = name;
        } else if (!TextUtils.isEmpty(processName)) {
            String cachedProcess = processName;
            result = cachedProcess;
        } else {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The running-process list can be null or empty, which leads to the package-name
            // fallback below.
            List list = am.getRunningAppProcesses();
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                String foundName;
                // Walks the list until an entry with this pid is found and caches that name; if
                // the list runs out, unknown is returned without being cached, so a later call
                // scans again.
                do {
                    if (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (info.pid != pid) {
                            continue;
                        }
                        processName = info.processName;
                        foundName = processName;
                        break;
                    }
                    foundName = "unknown";
                    break;
                } while (true);
                result = foundName;
            } else {
                // The package name is returned here without being cached.
                String name = context.getPackageName();
                result = name;
            }
        }
        return result;
    }


    // Processes that do not belong to this package always count as a match.
    public static boolean isCurrentProcess(Context context, String processSuffixName) {
        String processName = getProcessName(context);
        Log.e("TAG", "=============processName = " + processName);
        String packageName = context.getPackageName();
        boolean result;
        // An unknown or empty name, or one that does not start with the package name, takes the
        // true branch.
        if (TextUtils.isEmpty(processName) || !processName.startsWith(packageName)) {
            result = true;
        } else {
            if (processSuffixName == null) {
                // A null suffix matches only the main process, whose name equals the package name
                // exactly.
                result = packageName.equals(processName);
            } else {
                // For package com.x and suffix push, only com.x:push matches; a process com.xy
                // passes the prefix check but returns false for every suffix.
                result = (packageName + ":" + processSuffixName).equals(processName);
            }
        }
        return result;
    }
}
