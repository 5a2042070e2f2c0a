package org.geometerplus.zlibrary.core.options;

/** Stand-in for the reading engine's integer option: holds one value in memory. */
public class ZLIntegerOption {
    /**
     * Kept in memory only, unlike FBReader's integer option, which reads and writes its
     * configuration store.
     */
    public int value;

    public ZLIntegerOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
