package common.res;
// TEMP (lite's): delete before commit
public final class StringResources {
    public static String getString(String name) { return name; }
}
