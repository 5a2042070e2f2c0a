package novel.sdk.core.reader;

/** The reader's ad data (AdDataManager's store); its ads are NovelAdRepository's, so it holds nothing of its own yet. */
public class AdDataStore {
}
