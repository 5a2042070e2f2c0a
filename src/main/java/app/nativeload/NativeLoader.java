/*
 * Holds one process-wide delegate that performs native library loading. init must run exactly once
 * before any load or loadLibrary call, which otherwise throw IllegalStateException; loadLibrary is
 * load with flags 0.
 */
package app.nativeload;

public class NativeLoader {
  public static NativeLoaderDelegate delegate;

  public static synchronized void init(NativeLoaderDelegate delegate) {
    // A second call throws even when it passes the same delegate; the check and the assignment
    // share the class lock, so two concurrent calls cannot both succeed.
    if (NativeLoader.delegate != null) {
      throw new IllegalStateException("Cannot re-initialize NativeLoader.");
    }
    NativeLoader.delegate = delegate;
  }

  public static synchronized boolean isInitialized() {
    return delegate != null;
  }

  public static boolean loadLibrary(String libName) {
    return load(libName, 0);
  }

  public static boolean load(String libName, int loadFlags) {
    NativeLoaderDelegate currentDelegate;
    // The delegate is read under the class lock but called outside it, so a slow library load
    // never blocks init or isInitialized.
    synchronized (NativeLoader.class) {
      currentDelegate = delegate;
      if (currentDelegate == null) {
        throw new IllegalStateException(
            "NativeLoader has not been initialized.  "
                + "To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
      }
    }
    return currentDelegate.loadLibrary(libName, loadFlags);
  }
}
