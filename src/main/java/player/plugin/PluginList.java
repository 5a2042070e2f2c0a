/*
 * Holds a mutable list of player plugins; the constructor takes a player but adds nothing, so the
 * list starts empty.
 */
package player.plugin;

import app.player.BasePlayer;

import com.baidu.searchbox.player.plugin.AbsPlugin;

import java.util.ArrayList;

/**
 * 播放器插件列表
 */
public class PluginList {

    public ArrayList<AbsPlugin> plugins = new ArrayList<>();

    public PluginList(BasePlayer player) {
    }
}
