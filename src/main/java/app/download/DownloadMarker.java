/*
 * Declares no methods. DownloadHolder uses it as the type of its listener.
 */
package app.download;

public interface DownloadMarker {
}
