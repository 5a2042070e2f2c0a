/*
 * Exposes the inherited retry path of the lite reader's error-page listener: retry hands the
 * failed page and its list position straight to onRetry, and the view stays reachable as host.
 */
package novel.lite.core.reader.view.page;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.pagination.model.PageData;
import reader.listener.ErrorPageClickListener;

/** The lite reader list's error pages: Retry loads the page's chapter again (ErrorPageClickListener); the host's activity opens the settings. */
public class ErrorRetryHandler extends ErrorPageClickListener {
    public final LiteReaderView host;

    public ErrorRetryHandler(LiteReaderView host) {
        super(host);
        this.host = host;
    }

    public void retry(PageData data, int position) {
        onRetry(data, position);
    }
}
