/*
 * Renders a paginated text page. The holder inflates the content layout and hands each bound
 * PageData to the TextPageView found in it.
 */
package reader.page.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.TextPageView;
import com.example.novelaarmerge.R;

import app.pagination.model.PageData;

public class TextPageHolder extends BasePageHolder {
    /**
     * Field initializers run after the super constructor, so itemView already exists when findView
     * looks up the page view.
     */
    public TextPageView pageView = (TextPageView) findView(R.id.textPageView);

    public TextPageHolder(ViewGroup itemView) {
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.bdreader_itemview_content, itemView, false));
    }

    @Override
    public void bind(Object item, int position) {
        PageData chapterData = (PageData) item;
        pageView.setTextPage(chapterData);
        String logMsg = "bindData: pos:" + position + "-ZLTextPage:" + chapterData.chapterIndex;
    }
}
