/*
 * Two values naming the app page an ad's page was opened from.
 */
package ad.source;

/** Where an ad's page was opened from: its app's privacy or permission page. */
public enum ActionSource {
    APP_PRIVACY,
    APP_PERMISSION
}
