package player.pool;

/**
 * 对象池对象接口
 *
 */
@SuppressWarnings("all")
public interface Poolable {

    /**
     * 根据 ID 判断是否需要这个实例来处理
     */
    public boolean matches(String pid);

    /**
     * Player Container 重用
     */
    public void onAcquire();

    /**
     * PLayer Container 释放
     */
    public void onRelease();
}
