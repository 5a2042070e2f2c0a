package app.host.filter;

/** The SDK's filter of taps on pages that leave the screen (NovelActFactory gives the reader's). */
public interface ClickFilterApi {
}
