/*
 * Only one constant exists, so every browser kind is LIGHT.
 */
package common.base.browser;

/** The kind of browser a JS plug-in serves. */
public enum BrowserType {
    LIGHT
}
