package i.c.j.h0.config;

// Marker type taken by the DownloadLibrary constructor.
public abstract class DownloadScope {
}
