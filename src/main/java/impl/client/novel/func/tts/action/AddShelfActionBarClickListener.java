package impl.client.novel.func.tts.action;

import android.view.View;
import app.reader.chapter.ReadProgress;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import novel.shelf.NovelBookShelfManager;

/** The reader action bar's add-to-shelf button: adds the book it shows to the shelf. */
public class AddShelfActionBarClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view instanceof NovelAddToBookShelfActionBarView) {
            ReadProgress book = ((NovelAddToBookShelfActionBarView) view).book;
            NovelBookShelfManager.getInstance(view.getContext()).addBook(book);
        }
    }
}
