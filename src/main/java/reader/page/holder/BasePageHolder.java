/*
 * Base RecyclerView holder that the page holders here extend. Subclasses implement bind and look
 * up child views through findView, which stores findViewById results per id in viewCache.
 */
package reader.page.holder;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePageHolder<T> extends RecyclerView.ViewHolder {
    public final Resources resources;
    public final SparseArray<View> viewCache = new SparseArray<View>();

    public BasePageHolder(View itemView) {
        super(itemView);
        this.resources = itemView.getResources();
    }

    public abstract void bind(T chapterData, int position);

    public <V extends View> V findView(int id) {
        View view = viewCache.get(id);
        // A missing id is stored as null, and since get then returns null again, it is searched
        // afresh on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (V) view;
    }
}
