package app.scheme;

/** A scheme call's parameters read into an object, for modules that take them so. */
public interface JsModel {
}
