/*
 * Narrows StorageRequest to its own Callback subtype and adds no behaviour beyond the constructor.
 */
package app.cache;

import app.storage.StorageRequest;

/**
 * 扩展缓存请求
 */
public class CacheRequest extends StorageRequest {

    public interface Callback extends StorageRequest.Callback {

    }

    public CacheRequest(CacheRequest.Callback callback, String key){
        super(callback,key);
    }
}
