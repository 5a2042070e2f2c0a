package app.data.result.detail;

/**
 * Detail of one result.
 */
public class ResultDetail {
}
