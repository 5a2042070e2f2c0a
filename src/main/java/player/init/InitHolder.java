/*
 * Keeps a default listener and a volatile, initially null, active-listener slot.
 */
package player.init;

/**
 * 播放器初始化类
 *
 */
public abstract class InitHolder {

    public interface Listener {
    }

    public static Listener ListenerDefault = new DefaultInitializer();
    public static volatile Listener instance = null;
}
