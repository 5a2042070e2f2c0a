/*
 * Loads network images in two ways: loadImage runs an ImageTask on SmartImageView's shared
 * executor and reports the bitmap to a BitmapCallback through BitmapCallbackAdapter, while
 * showImage and showImageIn hand a Uri to Universal Image Loader to display in a
 * NovelContainerImageView. getPreFetchBitmap sets the view's URI and optionally calls loadImage.
 * getInstance shares one instance.
 */
package novel.core.lib.common.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import novel.core.lib.feature.image.task.ImageRequest;
import novel.core.lib.feature.image.task.ImageTask;

import java.util.concurrent.ExecutorService;

/**
 * 网络图片加载类
 */
public class ImageLoader {
    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }


    @SuppressLint("HandlerLeak")
    public void loadImage(Context context,
                          String url,
                          BitmapCallback callback) {
        ImageRequest imgRequest = new ImageRequest(url);
        ImageTask task = new ImageTask(context, imgRequest);
        task.callback = new BitmapCallbackAdapter(this, callback);
        // With no executor, the task never runs and the callback is never called.
        ExecutorService executorService = SmartImageView.executor;
        if (executorService != null) {
            executorService.execute(task);
        }
    }

    public void showImage(Uri url, NovelContainerImageView imageView) {
        try {
            // A null url throws in toString and is caught here, so nothing is shown; showImageIn
            // behaves the same with its arguments reversed.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url.toString(), imageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public void showImageIn(NovelContainerImageView imageView,Uri url) {
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url.toString(), imageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** Shows the picture at the url in the view (as Fresco fetches it); the callback, when given, gets it too. */
    public void getPreFetchBitmap(String url, NovelContainerImageView imageView, BitmapCallback callback) {
        imageView.setImageURI(Uri.parse(url));
        if (callback != null) {
            // This is a separate ImageTask fetch; the callback's bitmap does not come from the
            // view's own load.
            loadImage(imageView.getContext(), url, callback);
        }
    }
}
