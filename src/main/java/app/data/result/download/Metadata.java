package app.data.result.download;

/**
 * Metadata of a downloaded result.
 */
public class Metadata {
}
