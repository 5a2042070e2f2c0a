/*
 * A single eagerly created instance; showImageIn does nothing when the view or the uri is null,
 * otherwise it sets the uri on the view.
 */
package impl.common.novel.host.image;

import android.net.Uri;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** Shows an ad's picture in an image view (through Fresco). */
public class AdFrescoHelper {
    private static final AdFrescoHelper INSTANCE = new AdFrescoHelper();

    public static AdFrescoHelper getInstance() {
        return INSTANCE;
    }

    public void showImageIn(NovelContainerImageView view, Uri uri) {
        if (view != null && uri != null) {
            view.setImageURI(uri);
        }
    }
}
