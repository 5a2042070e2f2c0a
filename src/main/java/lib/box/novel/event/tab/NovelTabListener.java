package lib.box.novel.event.tab;

/** The listener for the novel home tabs that the host shows (TabListenerRegistry holds it). */
public class NovelTabListener {
}
