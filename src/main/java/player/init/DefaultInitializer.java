/*
 * Default InitHolder listener whose init step does nothing with the given Context.
 */
package player.init;

import android.content.Context;

public final class DefaultInitializer implements InitHolder.Listener {
    public void init(Context ctx) {
    }
}
