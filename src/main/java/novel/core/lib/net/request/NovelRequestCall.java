/*
 * Wraps one OkHttp Call. A Call runs only once, so use either execute or enqueue, a single time.
 */
package novel.core.lib.net.request;

import java.io.IOException;

import novel.core.lib.net.callback.NetCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** One built request of the SDK, run at once (execute) or in the background (enqueue). */
public class NovelRequestCall {

    public final Call call;

    public NovelRequestCall(Call call) {
        this.call = call;
    }

    /**
     * Blocks the calling thread; the caller owns the returned response and must close it.
     */
    public Response execute() throws IOException {
        return call.execute();
    }

    public void enqueue(final NetCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's dispatcher thread, as onResponse does, so the callback's
                // methods never run on the main thread by this path.
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object parsed;
                try {
                    parsed = callback.parseResponse(response, response.code());
                } catch (Exception e) {
                    callback.onFail(e);
                    return;
                } finally {
                    // Closing in finally frees the connection on both outcomes. onSuccess
                    // therefore gets only the parsed value; the status code is still readable
                    // after close.
                    response.close();
                }
                callback.onSuccess(parsed, response.code());
            }
        });
    }
}
