package novel.core.lib.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** A NovelRequestFactory that also takes parameters: they go into the URL's query. */
public class CommonRequestFactory extends NovelRequestFactory {

    /**
     * Insertion order is kept, so parameters enter the query in the order they were put; a
     * repeated key keeps its first position and takes the latest value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public CommonRequestFactory(OkHttpClient client) {
        super(client);
    }

    @Override
    public CommonRequestCall build() {
        // Parameters are appended after any query the URL already has: a?x=1 plus y=2 gives
        // a?x=1&y=2. A malformed URL makes HttpUrl.get throw.
        HttpUrl.Builder withParams = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            withParams.addQueryParameter(param.getKey(), param.getValue());
        }
        return new CommonRequestCall(newCall(withParams.build().toString()));
    }
}
