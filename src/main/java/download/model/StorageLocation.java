/*
 * Storage choices for downloads: automatic, internal only, external only or custom.
 */
package download.model;

public enum StorageLocation {
    AUTO,
    INTERNAL_ONLY,
    EXTERNAL_ONLY,
    CUSTOM
}
