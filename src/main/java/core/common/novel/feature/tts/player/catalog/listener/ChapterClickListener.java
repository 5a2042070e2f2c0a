/*
 * The catalog calls this with the tapped view and its position.
 */
package core.common.novel.feature.tts.player.catalog.listener;

import android.view.View;

/** Hears a chapter of the listening catalog tapped (its index in the chapters). */
public interface ChapterClickListener {
    void onChapterClick(View view, int position);
}
