/*
 * Pairs a piece of text with a long timestamp; neither field is annotated.
 */
package app.data.entity;

@SuppressWarnings("all")
public class TimedText {

    public long timestamp;
    public String text;
}
