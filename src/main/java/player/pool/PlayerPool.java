/*
 * Hands out pooled players by pid from one static five-slot ObjectPool shared by every PlayerPool
 * instance. acquire first looks for a stored player whose matches(pid) is true; failing that it
 * creates one through the lazily built PlayerConfig.deviceInfo, pushes it into the pool and pops
 * it straight back out. release returns a player through discard, which also lowers the active
 * count.
 */
package player.pool;

import app.player.PlayerConfig;
import app.core.video.player.device.DeviceInfo;
import app.core.video.player.device.PooledPlayer;
import novel.core.lib.common.book.Logger;
import app.util.text.StringUtils;

/**
 * 播放器池
 *
 */
public class PlayerPool {

    public static final ObjectPool<PooledPlayer> sessionPool = new ObjectPool<>(5);

    public PlayerPool(PoolOwner owner) {
    }

    public static PlayerPool getInstance() {
        return PlayerPoolHolder.instance;
    }

    /**
     * @return Pooled Player Instance
     */
    public synchronized PooledPlayer acquire(String pid) {
        ObjectPool<PooledPlayer> pool = sessionPool;
        Poolable session = null;
        if (pool.size > 0) {
            if (pool.activeCount >= pool.maxSize) {
                Logger.logPlayerError(StringUtils.newBuilder("active player is overSize : ").append(pool.maxSize).toString());
            }
            // 取最后一个与 pid 匹配的实例
            int index = -1;
            // The scan runs to the end, so the highest matching index wins.
            for (int i = 0; i < pool.size; i++) {
                if (((Poolable) pool.items[i]).matches(pid)) {
                    index = i;
                }
            }
            if (index != -1) {
                pool.activeCount++;
                session = (Poolable) pool.items[index];
                pool.items[index] = null;
                int last = pool.size - 1;
                // Later items shift down to close the gap; with [A, B, C] and B matching, C moves
                // to index 1 and size becomes 2.
                for (int i = index; i < last; i++) {
                    pool.items[i] = pool.items[i + 1];
                }
                pool.items[last] = null;
                pool.size = last;
                session.onAcquire();
            }
        }
        PooledPlayer instance = (PooledPlayer) session;
        if (instance != null) {
            return instance;
        }
        if (PlayerConfig.deviceInfo == null) {
            PlayerConfig.deviceInfo = new DeviceInfo();
        }
        //重新初始化create
        sessionPool.release(PlayerConfig.deviceInfo.createPlayer(pid));
        // The new player was just placed on top of the stack, so acquire pops that same instance.
        return sessionPool.acquire();
    }

    /**
     * player 释放
     */
    public synchronized void release(PooledPlayer player) {
        sessionPool.discard(player);
    }
}
