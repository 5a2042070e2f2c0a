package app.bridge.handler;

/**
 * 参数回调
 */
public interface ResultCallback<T> {

}
