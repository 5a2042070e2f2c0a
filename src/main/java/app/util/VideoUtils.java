/*
 * Formatting and list helpers for video screens: counts, durations and date substrings become
 * display text; a shared Random produces random strings and ints; placeholder Video entries are
 * inserted into lists depending on AppPrefs.isAdsDisabled; views are detached from their parents.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.milavia.mango.video.entity.Video;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.data.AppPrefs;

public class VideoUtils {

    /**
     * Shared by randomString and randomInt.
     */
    public static Random random = new Random();

    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");


    public static String formatCountChinese(int count) {
        String result;
        // Counts below 1000, negatives included, are returned as plain numbers. From 1000 up the
        // count is divided by 10000 and given one decimal before the suffix, so 25000 gives 2.5
        // and 1234 gives 0.1.
        if (count < 1000) {
            result = count + "";
        } else {
            result = String.format("%s万", decimalFormat.format(count / 10000f));
        }
        return result;
    }

    public static String formatDuration(long duration) {
        StringBuilder builder = new StringBuilder();
        // The input is split by 60 and each part is zero-padded to two digits, so 125 becomes
        // 02:05; minutes past 99 keep all their digits, so 6000 becomes 100:00.
        int min = (int) (duration / 60);
        int sec = (int) (duration % 60);
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min).append(":");
        if (sec < 10) {
            builder.append("0");
        }
        builder.append(sec);
        String duration1 = builder.toString();
        return duration1;
    }

    public static String formatCountEnglish(int count) {
        String formatCount;
        if (count < 1000) {
            formatCount = count + "";
        } else {
            // Same rules as formatCountChinese, with a w suffix, so 25000 becomes 2.5w.
            formatCount = String.format("%sw", decimalFormat.format(count / 10000f));
        }
        return formatCount;
    }

    public static String extractMonthDay(String value) {
        String result;
        try {
            final int beginIndex = 5;
            final int endIndex = 10;
            // For a value shaped yyyy-MM-dd this returns MM-dd; a shorter or null value makes
            // substring throw, and the value is returned unchanged.
            String substring = value.substring(beginIndex, endIndex);
            result = substring;
        } catch (Exception e) {
            result = value;
        }
        return result;
    }


    public static String randomString(int length) {
        // The pool has 63 characters; a length of zero or less returns an empty string.
        String src = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz_";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(src.length());
            char ch = src.charAt(index);
            builder.append(ch);
        }
        String randomStr = builder.toString();
        return randomStr;
    }

    // Places an ad placeholder before index 1 and then before every third item.
    public static List<Video> insertLandscapeAds(List<Video> videos) {
        // When AppPrefs.isAdsDisabled() is false, the caller's own list is returned; otherwise a
        // new list is built. Six videos v0 to v5 become v0, ad, v1, v2, v3, ad, v4, v5, and an
        // empty list gives an empty new list.
        if (!AppPrefs.isAdsDisabled()) {
            List list = videos;
            return list;
        }
        List<Video> newVideos = new ArrayList<>();
        int adStep = 3;
        int nextAdIndex = 1;
        int size = videos.size();
        for (int i = 0; i < size; i++) {
            if (i == nextAdIndex) {
                Video ad = Video.createDefault();
                newVideos.add(ad);
            }
            if (i == nextAdIndex + adStep) {
                Video ad = Video.createDefault();
                newVideos.add(ad);
                nextAdIndex = i;
            }
            Video video = videos.get(i);
            newVideos.add(video);
        }
        List result = newVideos;
        return result;
    }

    // Places an ad placeholder before index 0 and then before every second item.
    public static List<Video> insertPortraitAds(List<Video> videos) {
        // Same scheme with step 2 from index 0: four videos v0 to v3 become ad, v0, v1, ad, v2,
        // v3, because after index 0 each placeholder comes from the nextAdIndex plus adStep check.
        if (!AppPrefs.isAdsDisabled()) {
            List list = videos;
            return list;
        }
        List<Video> newVideos = new ArrayList<>();
        int adStep = 2;
        int nextAdIndex = 0;
        int size = videos.size();
        for (int i = 0; i < size; i++) {
            if (i == nextAdIndex) {
                Video ad = Video.createDefault();
                newVideos.add(ad);
            }
            if (i == nextAdIndex + adStep) {
                Video ad = Video.createDefault();
                newVideos.add(ad);
                nextAdIndex = i;
            }
            Video video = videos.get(i);
            newVideos.add(video);
        }
        List result = newVideos;
        return result;
    }


    public static int randomInt(int maxValue) {
        // The result lies from 0 to maxValue minus 1; a maxValue of zero or less throws
        // IllegalArgumentException.
        int value = random.nextInt(maxValue);
        return value;
    }

    public static boolean isValidVideo(Video video) {
        boolean valid;
        if (video == null || TextUtils.isEmpty(video.entryId)) {
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }


    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view whose parent is not a ViewGroup, or that has no parent, is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static String getVideoKey(Video video) {
        return "";
    }

}
