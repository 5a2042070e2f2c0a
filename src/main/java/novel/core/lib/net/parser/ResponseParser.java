package novel.core.lib.net.parser;

/**
 * A request's own response parser, as RequestBuilder.setParser hands one to a request factory.
 */
public interface ResponseParser {
}
