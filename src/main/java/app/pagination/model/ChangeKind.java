/*
 * Three change kinds: no change, reduce, or expand.
 */
package app.pagination.model;

public enum ChangeKind {
    NoChange,
    Reduce,
    Expand
}
