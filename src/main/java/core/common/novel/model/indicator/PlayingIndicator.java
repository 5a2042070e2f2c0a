/*
 * Lets an item switch its playing look; the mode is passed in so its colors can follow the theme.
 */
package core.common.novel.model.indicator;

/**
 * Shows whether an item is being played (read aloud); mode 0 is the day theme, else night.
 */
public interface PlayingIndicator {

    void startPlaying(int mode);

    void stopPlaying(int mode);
}
