package org.geometerplus.zlibrary.core.options;

/**
 * Stand-in for the reading engine's string option (org.geometerplus.zlibrary.core.options): holds
 * one value in memory; d() reads it.
 */
public class ZLStringOption {
    /**
     * Kept in memory only, unlike FBReader's string option, which reads and writes its
     * configuration store.
     */
    public String value;

    public ZLStringOption(String value) {
        this.value = value;
    }

    public String d() {
        return value;
    }
}
