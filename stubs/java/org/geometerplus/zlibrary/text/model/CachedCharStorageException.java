package org.geometerplus.zlibrary.text.model;

/**
 * Stand-in for the reading engine's error (org.geometerplus.zlibrary.text.model) when a text
 * model's cached characters cannot be read back.
 */
public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
