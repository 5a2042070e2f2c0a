/*
 * Gives implementers a single method that supplies an Android Context.
 */
package app.navigation.toolbar;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
