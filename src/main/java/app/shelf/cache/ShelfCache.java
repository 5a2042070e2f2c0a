/*
 * Caches the bookshelf in SharedPreferences as JSON maps from gId to ShelfCacheEntry, one under
 * the user key and one under a fixed no-login key. Saves stamp each BookData with the current
 * time, merge it into the user map from readCache, and write the result through writeRaw.
 * loadShelf merges both maps into one list, keeping whichever copy of a book has the later
 * cacheTime. One Gson, created on first use, does all parsing and writing.
 */
package app.shelf.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import novel.prefs.NovelPrefs;
import app.util.text.StringUtils;
import novel.util.NovelUtils;
import core.model.BookData;
import pay.widget.purchase.AdEventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShelfCache {
    public Gson store;

    /**
     * Returns null both when the key holds nothing and when the JSON fails to parse. A missing key
     * reads as an empty string.
     */
    public final Map<Long, ShelfCacheEntry> readCache(String key) {
        String data = NovelPrefs.getPrefs("NOVEL_SP_SHELF_CACHE").sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Gson parser = getStore();
        try {
            Type type = new ShelfCacheMapType(this).getType();
            return (Map<Long, ShelfCacheEntry>) parser.fromJson(data, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes an empty string instead of removing the key, and readCache reads that back as null.
     */
    public void clearNoLoginCache() {
        String data = "";
        NovelPrefs.getPrefs("NOVEL_SP_SHELF_CACHE").sharedPreferences.edit()
                .putString("key_no_login_shelf_cache_data", data).apply();
    }

    /**
     * Null is ignored. The method is synchronized with saveItems so that two read-merge-write
     * passes through saveEntries on this instance cannot interleave.
     */
    public synchronized void saveItem(BookData bookData) {
        if (bookData == null) {
            return;
        }

        List<ShelfCacheEntry> items = new ArrayList<ShelfCacheEntry>();
        items.add(toEntry(bookData));
        saveEntries(items);
    }

    /**
     * Null or empty lists do nothing.
     */
    public synchronized void saveItems(List<BookData> books) {
        if (isListEmpty(books)) {
            return;
        }

        List<ShelfCacheEntry> entries = new ArrayList<ShelfCacheEntry>();
        for (BookData bookData : books) {
            ShelfCacheEntry entry = new ShelfCacheEntry(bookData);
            entry.cacheTime = System.currentTimeMillis();
            entries.add(entry);
        }
        saveEntries(entries);
    }

    public final ShelfCacheEntry toEntry(BookData bookData) {
        ShelfCacheEntry entry = new ShelfCacheEntry(bookData);
        entry.cacheTime = System.currentTimeMillis();
        return entry;
    }

    /**
     * Returns null when both maps are empty, the entries of one map when only that one has any,
     * and a merge otherwise. For a gId in both maps the strictly newer copy wins. User 200 against
     * no-login 100 keeps the user entry, while 100 against 200, or a tie, drops the user entry and
     * lets the second loop add the no-login one. Order follows HashMap iteration.
     */
    public List<BookData> loadShelf() {
        Map<Long, ShelfCacheEntry> userCache = readCache(AdEventBus.getUserKey());
        Map<Long, ShelfCacheEntry> noLoginCache = readCache("key_no_login_shelf_cache_data");

        boolean isUserEmpty = isMapEmpty(userCache);
        boolean isNotLoginEmpty = isMapEmpty(noLoginCache);

        if (isUserEmpty && isNotLoginEmpty) {
            return null;
        } else if (isUserEmpty) {
            return toItems(noLoginCache);
        } else if (isNotLoginEmpty) {
            return toItems(userCache);
        }

        List<BookData> books = new ArrayList<BookData>();
        if (userCache != null && noLoginCache != null) {
            Set<Long> keys = userCache.keySet();
            for (Long gid : keys) {
                ShelfCacheEntry no_login_entry = noLoginCache.get(gid);
                if (no_login_entry != null) {
                    ShelfCacheEntry user_entry = userCache.get(gid);
                    if (user_entry != null && user_entry.cacheTime > no_login_entry.cacheTime) {
                        // Removing the no-login copy stops the second loop from adding the same
                        // book twice.
                        noLoginCache.remove(gid);
                        books.add(user_entry);
                    }
                } else {
                    ShelfCacheEntry user_entry = userCache.get(gid);
                    if (user_entry != null) {
                        books.add(user_entry);
                    }
                }
            }
        }

        if (noLoginCache != null) {
            Set<Long> keys = noLoginCache.keySet();
            for (Long gid : keys) {
                ShelfCacheEntry bookData = noLoginCache.get(gid);
                if (bookData != null) {
                    books.add(bookData);
                }
            }
        }

        return books;
    }

    /**
     * Null is stored as an empty string, which readCache treats as no cache.
     */
    public final void writeRaw(String content) {
        String key = StringUtils.concat("key_shelf_cache_data_", NovelUtils.getCurrentUserId());
        NovelPrefs.getPrefs("NOVEL_SP_SHELF_CACHE").sharedPreferences.edit().putString(key,
                content == null ? "" : content).apply();
    }

    /**
     * If the stored map is empty, every non-null entry is put, so a later duplicate gId overwrites
     * an earlier one. Otherwise an entry replaces a stored one only when its cacheTime is strictly
     * greater: stored 100 and incoming 150 replaces, but incoming 100 does not. A map that ends up
     * empty is written as an empty string.
     */
    public final void saveEntries(List<ShelfCacheEntry> bookDatas) {
        String key = AdEventBus.getUserKey();
        Map<Long, ShelfCacheEntry> userCache = readCache(key);
        // A missing or unparsable cache is treated as an empty map.
        if (userCache == null) {
            userCache = new HashMap<Long, ShelfCacheEntry>();
        }

        String data;
        boolean isCacheEmpty = isMapEmpty(userCache);
        if (isCacheEmpty) {
            if (bookDatas != null) {
                for (ShelfCacheEntry entry : bookDatas) {
                    if (entry != null) {
                        userCache.put(entry.gId, entry);
                    }
                }
            }
            data = isMapEmpty(userCache) ? "" : getStore().toJson(userCache);
        } else {
            for (ShelfCacheEntry entry : bookDatas) {
                if (entry == null) {
                    continue;
                }

                long gid = entry.gId;
                ShelfCacheEntry existsEntry = userCache.get(gid);
                if (existsEntry == null) {
                    userCache.put(gid, entry);
                } else if (existsEntry.cacheTime < entry.cacheTime) {
                    userCache.put(gid, entry);
                }
            }
            data = isMapEmpty(userCache) ? "" : getStore().toJson(userCache);
        }
        writeRaw(data);
    }

    public final boolean isMapEmpty(Map map) {
        return map == null || map.size() <= 0;
    }

    /**
     * Returns null only for a null map, and an empty map gives an empty list.
     */
    public final List<BookData> toItems(Map<Long, ShelfCacheEntry> itemEntries) {
        if (itemEntries != null) {
            List<BookData> items = new ArrayList<BookData>();
            Set<Long> keys = itemEntries.keySet();
            for (Long gid : keys) {
                ShelfCacheEntry cacheEntry = itemEntries.get(gid);
                if (cacheEntry != null) {
                    items.add(cacheEntry);
                }
            }
            return items;
        }
        return null;
    }

    public final Gson getStore() {
        if (store == null) {
            store = new Gson();
        }
        return store;
    }

    public final boolean isListEmpty(List lists) {
        return (lists == null || lists.isEmpty());
    }
}
