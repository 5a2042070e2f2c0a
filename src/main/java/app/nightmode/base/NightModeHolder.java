/*
 * Static, reassignable slot holding the shared ResourceProvider.
 */
package app.nightmode.base;

public abstract class NightModeHolder {

    public static ResourceProvider provider = new ResourceProvider();

}
