/*
 * Sends an intent as a broadcast, restricted to the app's own package.
 */
package impl.client.novel.story;

import android.content.Context;
import android.content.Intent;

/** Sends the reader's broadcasts within the app. */
public class StoryBroadcaster {
    public void send(Context context, Intent intent) {
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
