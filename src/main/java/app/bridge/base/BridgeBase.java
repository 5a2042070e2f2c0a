/*
 * Empty abstract class with no members, so subclasses inherit nothing beyond Object.
 */
package app.bridge.base;

public abstract class BridgeBase {

}
