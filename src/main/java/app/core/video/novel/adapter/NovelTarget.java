package app.core.video.novel.adapter;

/** The SDK's side of an image target a layer is given. */
public interface NovelTarget {
}
