package app.data.result;

/**
 * A source of results for the result views.
 */
public interface ResultSource {
}
