package reader.util;

/**
 * Mutable integer cell.
 */
public class IntHolder {
    /**
     * Shared mutable int, e.g. used to keep the last measured recycler height.
     */
    public int value = 0;
}
