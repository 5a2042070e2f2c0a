package com.baidu.webkit.sdk;

/**
 * Stand-in for the web kernel's video player factory (outside code that cannot be had here): the
 * system web view plays page videos itself, so no factory is ever handed to it.
 */
public interface VideoPlayerFactory {
}
