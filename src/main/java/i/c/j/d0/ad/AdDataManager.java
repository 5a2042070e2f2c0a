/*
 * Holds one process-wide AdDataStore, created on first request by getInstance and shared by every
 * caller after that.
 */
package i.c.j.d0.ad;

import novel.sdk.core.reader.AdDataStore;

public class AdDataManager {
    public static AdDataManager instance;

    public AdDataStore dataStore = new AdDataStore();

    public static AdDataManager getInstance() {
        if (instance == null) {
            synchronized (AdDataManager.class) {
                // Checked again under the class lock so two threads that both pass the first check
                // still create only one manager.
                if (instance == null) {
                    instance = new AdDataManager();
                }
            }
        }
        return instance;
    }
}
