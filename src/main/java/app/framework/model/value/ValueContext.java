package app.framework.model.value;

/**
 * Context handed to a ValueProducer when its value is asked for.
 */
public interface ValueContext {
}
