/*
 * A single-method interface returning an untyped Object that callers cast.
 */
package app.framework.model.value;

/**
 * Produces a value, such as a colour filter, for the given context.
 */
public interface ValueProducer {
    Object getFilter(ValueContext context);
}
