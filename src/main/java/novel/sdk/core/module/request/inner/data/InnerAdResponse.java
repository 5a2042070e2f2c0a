/*
 * Holds one ad detail between InnerAdRequest.take and the view that shows it.
 */
package novel.sdk.core.module.request.inner.data;

import app.novel.reader.ad.model.DetailItem;

/** The ad an inner ad page shows (detail). */
public class InnerAdResponse {
    public DetailItem detail;
}
