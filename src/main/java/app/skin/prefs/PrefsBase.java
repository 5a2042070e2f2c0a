/*
 * Empty abstract type, used as the parameter type of SkinPrefs's constructor.
 */
package app.skin.prefs;

public abstract class PrefsBase {

}
