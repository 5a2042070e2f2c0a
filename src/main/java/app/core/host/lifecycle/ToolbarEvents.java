/*
 * Callbacks a tool bar host receives when its activity gets a permission result or a back press.
 */
package app.core.host.lifecycle;

/** The host activity's events that a tool bar host takes on. */
public interface ToolbarEvents {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();
}
