/*
 * Both methods receive the theme in the same encoding; each implementer decides what changes and
 * what animates.
 */
package internal.common.novel.view.theme;

/**
 * An animated view that follows the reader's theme: 0 is the day theme, any other value night.
 */
public interface ThemeAnimation {

    void onThemeChanged(int theme);

    void playAnimation(int theme);
}
