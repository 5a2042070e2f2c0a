package novel;

/** The data of one ad page of the lite reader, as the ad data service (novel.data.DataService) answers it. */
public class ReaderItem {
}
