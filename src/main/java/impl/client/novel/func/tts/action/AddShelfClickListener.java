/*
 * Click handler that takes the ReadProgress held by a NovelAddToBookShelfView and hands it to
 * NovelBookShelfManager, built from the view's context, to be added.
 */
package impl.client.novel.func.tts.action;

import android.view.View;
import app.reader.chapter.ReadProgress;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import novel.shelf.NovelBookShelfManager;

/** A reader's add-to-shelf button (NovelAddToBookShelfView): adds the book it shows to the shelf. */
public class AddShelfClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Clicks on any other kind of view are ignored.
        if (view instanceof NovelAddToBookShelfView) {
            ReadProgress book = ((NovelAddToBookShelfView) view).book;
            NovelBookShelfManager.getInstance(view.getContext()).addBook(book);
        }
    }
}
