package app.reader.menu;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import sdk.novel.reader.api.ReadTextEntry;

/**
 * The paged reader's presenter, as far as a chapter's pictures go: the reader, its page view, the
 * pictures a load brought (entries) and the picture panel they are shown in. [paged-reader] gives it
 * its menus.
 */
public class ReaderPresenter {
    public FBReader reader;
    public ZLAndroidWidget readerView;
    public List<ReadTextEntry> entries;
    public List<ReadTextEntry> complexLinkData;
    public final ComplexLinkPanel contentView = new ComplexLinkPanel();

    /** The pictures the panel shows: those of the presenter's last load, else the data given. */
    public static List<ReadTextEntry> buildContent(ReaderPresenter presenter, List<ReadTextEntry> data) {
        List<ReadTextEntry> content = new ArrayList<>();
        if (presenter.entries != null) {
            content.addAll(presenter.entries);
        } else if (data != null) {
            content.addAll(data);
        }
        return content;
    }
}
