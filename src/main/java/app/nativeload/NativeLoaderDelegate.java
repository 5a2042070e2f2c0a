/*
 * Contract for loading a named native library with flags and reporting success.
 */
package app.nativeload;

public interface NativeLoaderDelegate {

    boolean loadLibrary(String libName, int loadFlags);
}
