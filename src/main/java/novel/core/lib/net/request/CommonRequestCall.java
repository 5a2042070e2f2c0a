/*
 * Adds nothing to NovelRequestCall; the subtype only marks calls that CommonRequestFactory built.
 */
package novel.core.lib.net.request;

import okhttp3.Call;

/** A request built by CommonRequestFactory: its parameters are in its URL's query. */
public class CommonRequestCall extends NovelRequestCall {

    public CommonRequestCall(Call call) {
        super(call);
    }
}
