/*
 * Holds the one shared DownloadLibrary preferences instance, created when the class loads.
 */
package i.c.j.h0.config;

public abstract class DownloadConstants {
    public static final DownloadLibrary instance = new DownloadLibrary(null);
}
