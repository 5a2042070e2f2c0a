/*
 * Subclasses map one ResultWrapper to another. CallbackTask holds one as its callback.
 */
package app.task;

/**
 * 结果连锁处理
 */
public abstract class Transformer {

    public abstract ResultWrapper transform(ResultWrapper src);
}
