package com.baidu.searchbox.player.plugin;

/** A plug-in of a player (the ad players here use none). */
public abstract class AbsPlugin {
}
