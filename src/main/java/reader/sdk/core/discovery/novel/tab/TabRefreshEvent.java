package reader.sdk.core.discovery.novel.tab;

/** Asks the shown home tab to refresh its content. */
public class TabRefreshEvent {
}
