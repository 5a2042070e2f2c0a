package app.core.lib.protobuf.error;

/** A cached catalog message was built without one of its required fields. */
public class MessageNotInitializedException extends RuntimeException {
}
