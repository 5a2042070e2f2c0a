/*
 * Typed getters and setters over the two Prefs files, each reading or writing one key with a fixed
 * default. Keys built from a prefix plus an argument (page_index_, cache_, shown_, hdst_) give one
 * entry per channel, cache key, tip or guide. Nothing is held here: every call goes through
 * Prefs.getApp() or Prefs.getUser(), so load() only creates both instances early.
 */
package app.data;

/**
 * The app's stored settings. Consent, channel ids, page indexes, cached lists and the switches
 * the server sets live in the "app" file; the user's name, sign, avatar path and id in "user".
 */
public class AppPrefs {

    /** Reads the preference files into memory ahead of their first use. */
    public static void load() {
        // Calling the getters creates each Prefs, which opens its SharedPreferences file; the
        // returned objects are dropped.
        Prefs.getApp();
        Prefs.getUser();
    }

    /** Whether the user has agreed to the privacy terms; false until the first run's consent. */
    public static boolean isPriA() {
        return Prefs.getApp().getBoolean("pri_a", false);
    }

    public static void setPriA(boolean agreed) {
        Prefs.getApp().putBoolean("pri_a", agreed);
    }

    public static boolean isAdsDisabled() {
        return Prefs.getApp().getBoolean("ads_disabled", false);
    }

    public static boolean isLiveEnabled() {
        return Prefs.getApp().getBoolean("live_enabled", false);
    }

    public static String getPromoChannelId() {
        // Reads "" rather than null when no id is stored, as do the other string getters here.
        return Prefs.getApp().getString("promo_channel_id", "");
    }

    public static float getPromoRatio() {
        return Prefs.getApp().getFloat("promo_ratio", 0f);
    }

    public static float getTvnar() {
        return Prefs.getApp().getFloat("tvnar", 0f);
    }

    /** The id of the recommend channel. */
    public static String getRcnelid() {
        return Prefs.getApp().getString("rcnelid", "");
    }

    public static void setRcnelid(String id) {
        Prefs.getApp().putString("rcnelid", id);
    }

    /** The id of the channel the tiny tab shows. */
    public static String getBeaconId() {
        return Prefs.getApp().getString("beacon_id", "");
    }

    public static void setBeaconId(String id) {
        Prefs.getApp().putString("beacon_id", id);
    }

    /** The next page index the server gave for a channel; 0 when there is none. */
    public static int getChannelPageIndex(String channel) {
        // The channel is part of the key, so channel "news" is kept under page_index_news; a
        // channel never stored reads 0.
        return Prefs.getApp().getInt("page_index_" + channel, 0);
    }

    public static void setChannelPageIndex(String channel, int index) {
        Prefs.getApp().putInt("page_index_" + channel, index);
    }

    /** Forgets every channel's stored page index. */
    public static void resetChannelPageIndex() {
        // Walks every key of the app file and zeroes those with the page_index_ prefix instead of
        // removing them; a later get reads 0 either way.
        for (String key : Prefs.getApp().sp.getAll().keySet()) {
            if (key.startsWith("page_index_")) Prefs.getApp().putInt(key, 0);
        }
    }

    /** The next page index of the tiny feed. */
    public static int getCpvpiNew() {
        return Prefs.getApp().getInt("cpvpi_new", 0);
    }

    public static void setCpvpiNew(int index) {
        Prefs.getApp().putInt("cpvpi_new", index);
    }

    public static String getCache(String key) {
        // Each cached value is a string under cache_ plus the key; a missing entry reads as "".
        return Prefs.getApp().getString("cache_" + key, "");
    }

    public static void setCache(String key, String value) {
        Prefs.getApp().putString("cache_" + key, value);
    }

    /** Marks a one-time tip as shown. */
    public static void markShown(String tip) {
        // Only ever set to true; no method in this class clears the mark.
        Prefs.getApp().putBoolean("shown_" + tip, true);
    }

    /** Marks a one-time guide as shown. */
    public static void markHdstSet(String guide) {
        Prefs.getApp().putBoolean("hdst_" + guide, true);
    }

    public static String getUserName() {
        return Prefs.getUser().getString("user_name", "");
    }

    public static void setUserName(String name) {
        Prefs.getUser().putString("user_name", name);
    }

    /** The user's sign. */
    public static String getUs() {
        return Prefs.getUser().getString("us", "");
    }

    public static void setUs(String sign) {
        Prefs.getUser().putString("us", sign);
    }

    /** The path of the user's avatar image file. */
    public static String getUserAgent() {
        return Prefs.getUser().getString("user_agent", "");
    }

    public static void setUserAgent(String path) {
        Prefs.getUser().putString("user_agent", path);
    }

    /**
     * Written here only; this class has no getter for it.
     */
    public static void setUserId(String id) {
        Prefs.getUser().putString("user_id", id);
    }
}
