/*
 * Single-constant enum: IMAGE is the only content kind defined.
 */
package ubc.constants;

/** The kind of content a statistics event is about. */
public enum ContentType {
    IMAGE
}
