package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.data.entity.VideoPage;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        StubServer.start();
    }

    private <T> ApiCallback<T> record() {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add(data);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add(error);
                results.add(isNetworkError);
            }
        };
    }

    @Test
    public void bodyOnSuccessHttpErrorAndNetworkErrorOnFailure() throws Exception {
        ApiClient.enqueueCall(ApiClient.getVideoApi().fetchVideoPage("1", 1), record());
        StubServer.idleUntil(() -> !results.isEmpty());
        VideoPage page = (VideoPage) results.remove(0);
        assertEquals(2, page.nextPageIndex);
        assertFalse(page.videos.isEmpty());
        assertTrue(page.videos.get(0).coverUrl.startsWith(System.getProperty(ApiClient.BASE_URL_PROPERTY)));

        ApiClient.enqueueCall(ApiClient.getVideoApi().getPlayUrl("no-such-video"), record());
        StubServer.idleUntil(() -> !results.isEmpty());
        assertEquals(404, ((HttpException) results.get(0)).code());
        assertEquals(false, results.get(1));
        results.clear();

        String base = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            ApiClient.enqueueCall(ApiClient.getApi().getChannels(), record());
            StubServer.idleUntil(() -> !results.isEmpty());
            assertTrue(results.get(0) instanceof IOException);
            assertEquals(true, results.get(1));
        } finally {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, base);
        }
    }
}
