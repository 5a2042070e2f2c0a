/*
 * Opens a dialog activity for a builder. It fills in a default context and activity class,
 * registers the builder in the shared builder map under a key carried by the intent, and then
 * starts the activity.
 */
package ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.ext.widget.dialog.BdDialog;

import lib.base.novel.app.AppHolder;
import novelsdk.core.base.util.net.env.NovelNavigator;

public final class DialogLaunchTask implements Runnable {
    public final BdDialog.Builder builder;

    public DialogLaunchTask(BdDialog.Builder builder) {
        this.builder = builder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BdDialog.Builder builder = this.builder;
        if (builder.context == null) {
            builder.context = AppHolder.appContext;
        }
        if (builder.activityClass == null) {
            builder.activityClass = BdDialog.class;
        }
        Intent intent = new Intent(builder.context, builder.activityClass);
        // The key is the intent's hash code as a string, for example "123456", and it serves both
        // as the intent extra and as the map key.
        String valueOf = String.valueOf(intent.hashCode());
        intent.putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", valueOf);
        if (!TextUtils.isEmpty(this.builder.from)) {
            intent.putExtra("BOX_ACTIVITY_DIALOG_FROM", this.builder.from);
        }
        Bundle bundle = this.builder.extras;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The dialog activity looks the builder up by this key
        BdDialog.Builder.Companion.putDialog(valueOf, this.builder);
        // This value is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the context may be
        // the application context rather than an activity.
        intent.addFlags(268435456);
        try {
            NovelNavigator.startActivity(this.builder.context, intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
