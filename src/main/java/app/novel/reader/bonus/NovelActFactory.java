/*
 * Factory whose createProvider returns a new ClickFilter as the ClickFilterApi.
 */
package app.novel.reader.bonus;

import app.host.filter.ClickFilterApi;

public final class NovelActFactory {
    public ClickFilterApi createProvider() {
        return new ClickFilter();
    }
}
