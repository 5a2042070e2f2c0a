/*
 * Loads through System.loadLibrary and ignores the flags argument.
 */
package app.nativeload;

public class SystemDelegate implements NativeLoaderDelegate {

    @Override
    public boolean loadLibrary(String libName, int loadFlags) {
        System.loadLibrary(libName);
        // Failures surface as thrown errors, so this never returns false.
        return true;
    }
}
