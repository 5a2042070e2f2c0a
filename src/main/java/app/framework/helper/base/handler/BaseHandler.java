package app.framework.helper.base.handler;

/**
 * Holder a result helper works for.
 */
public interface BaseHandler {
}
