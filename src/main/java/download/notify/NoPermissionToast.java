/*
 * When run, shows a long toast from the string auto_deleted_package_no_permission with the given
 * context. Any exception raised while building or showing the toast is caught and printed only
 * when PackageUtils.DEBUG is set.
 */
package download.notify;

import android.content.Context;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import common.util.PackageUtils;

public final class NoPermissionToast implements Runnable {

    public final Context context;

    public NoPermissionToast(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public void run() {
        try {
            // 创建一个 Toast 对象，显示提示消息
            Toast.makeText(context, R.string.auto_deleted_package_no_permission, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            if (PackageUtils.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
