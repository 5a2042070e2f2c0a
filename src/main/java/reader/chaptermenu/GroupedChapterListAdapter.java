/*
 * Adapts the session's grouped chapter catalog to an ExpandableListView that keeps a header fixed
 * at the top. refreshGroups takes the groups from NovelSession's CatalogHolder, at construction
 * and on every refreshData. The located chapter is tracked in three fields: locatedTitle,
 * locatedGroup and locatedChild. locateChapter searches by title and schedules the expand and
 * scroll runnables; getChildView also fills in the position lazily and paints that row in the
 * selected color. The fixed header reads firstGroup and remaining, which getItemType writes, and
 * bindGroupTitle draws it. onGroupExpanded keeps at most one group open.
 */
package reader.chaptermenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.litereader.view.litemenu.HeaderFixedExpandableListView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import model.book.catalog.data.entity.ChapterGroup;
import app.novel.core.util.preload.BookPreloader;
import clipboard.ReaderStatUtils;
import reader.session.NovelSession;
import reader.util.ThreadUtils;
import app.reader.menu.ReaderUtils;
import app.browser.sailor.adapter.ResourceUtils;
import app.reader.chapter.NovelServiceLocator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the header adapter, so the custom list view can ask getItemType and bindGroupTitle
 * for its fixed header.
 */
public class GroupedChapterListAdapter extends BaseExpandableListAdapter implements
        HeaderFixedExpandableListView.HeaderAdapter {
    public Context context;
    /**
     * The catalog's own list, taken by reference, not a copy. Null until a catalog exists.
     */
    public List<ChapterGroup> groups;
    /**
     * -1 means nothing is located. locateChapter and getChildView always set both fields together,
     * and locateChapter resets both to -1 when a new title comes in.
     */
    public int locatedGroup = -1;
    public int locatedChild = -1;
    /**
     * The title the list should highlight. getChildView compares it with each row's title after
     * stripping the delisted marker.
     */
    public String locatedTitle;

    /**
     * getItemType rewrites both on every call for the fixed header: the group at the top of the
     * list, and the rows left in the group it classified.
     */
    public int firstGroup = 0;
    public int remaining;

    /**
     * Set only by loadResources, which the constructor calls, so they hold the theme colors from
     * that moment.
     */
    public int normalColor;
    public int postfixColor; // 副标题颜色
    public int selectedColor;
    public Drawable normalIcon;
    public Drawable expandIcon;

    public boolean flag = false;

    public interface ChapterListener {
        void onChapterClick(int index);
    }

    public ChapterListener listener;

    /**
     * Set in the constructor. initListeners, getItemType and onGroupExpanded read it, and only
     * initListeners checks it for null.
     */
    public HeaderFixedExpandableListView listView;
    /**
     * Maps a group position to its row's arrow view; getGroupView fills it.
     */
    public SparseArray<ImageView> indicators;

    /**
     * Returns the real number of chapters in the group, or 0 when the group list or the group's
     * items are null. It does not bounds-check groupPosition.
     */
    public final int countChildren(int groupPosition) {
        if (groups == null) {
            return 0;
        }

        ChapterGroup group = groups.get(groupPosition);
        if (group.items == null) {
            return 0;
        }

        return group.items.size();
    }

    /**
     * Never returns less than 1, so an empty or not yet loaded group still shows one row, which
     * getChildView fills with the loading footer.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = countChildren(groupPosition);

        if (size <= 0) {
            size = 1;
        }

        return size;
    }

    @Override
    public ChapterCatalog.ChapterItem getChild(int groupPosition, int childPosition) {
        // Null when there are no groups or the group is empty; the placeholder row at child 0 of
        // an empty group gets null here. In a non-empty group, an out-of-range child throws.
        ChapterCatalog.ChapterItem childItem = null;

        if (groups != null) {
            ChapterGroup group = groups.get(groupPosition);

            List<ChapterCatalog.ChapterItem> items = group.items;

            if (items != null && items.size() > 0) {
                childItem = items.get(childPosition);
            }
        }

        return childItem;
    }

    /**
     * Classifies a position for the fixed header. Returns 2 for the last child, 0 for a collapsed
     * group row (childPosition -1), and 1 otherwise. As a side effect it records the group at the
     * top of the list in firstGroup and the rows left in the group in remaining.
     */
    public int getItemType(int groupPosition, int childPosition) {
        // 获取第一个可见的位置
        int firstPosition = listView.getFirstVisiblePosition();

        // 获取第一个可见项所在的分组
        long listPosition = listView.getExpandableListPosition(firstPosition);

        // Set before any branch, so every call updates it, whatever type is returned.
        firstGroup = ExpandableListView.getPackedPositionGroup(listPosition);

        // The same floor of one row as getChildrenCount, so the classification matches the rows
        // the list shows.
        int size = countChildren(groupPosition);

        if (size <= 0) {
            size = 1;
        }

        // Tested before the collapsed case. For an empty group size is 1, so the last index is 0
        // and childPosition -1 falls through.
        if (childPosition == size - 1) {
            // 最后一项
            remaining = 0;
            // Example: in a group of 10 chapters, child 9 is type 2.
            return 2;
        }

        // An expanded group's own row (child -1) is not caught here. It gets type 1, with
        // remaining at size + 1: 11 for a group of 10.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            // 折叠
            remaining = 0;
            return 0;
        }

        // Example: 10 children at child 3 leaves remaining 7.
        remaining = size - childPosition;

        // 通用
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are positions, and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the real count, not getChildrenCount, so the one placeholder row of an empty group
        // is told apart from a real chapter.
        boolean hasData = countChildren(groupPosition) > 0;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (!hasData) {
            // A new footer is inflated every time, never taken from convertView, so a recycled
            // chapter row never stands in for a placeholder.
            View v = inflater.inflate(R.layout.bdreader_listview_loading_footer, parent, false);
            TextView txtLoadingMsg = (TextView) v.findViewById(R.id.footer_message);
            txtLoadingMsg.setText("");
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Replaces the layout's width with 60 dp converted to pixels.
            layoutParams.width = ReaderStatUtils.dpToPx(context, 60.0F);
            return v;
        }

        // A recycled loading footer has no ChapterItemHolder tag. Reusing it would fail at the
        // cast below.
        if (convertView != null && convertView.findViewById(R.id.footer_loading_progress) != null) {
            // 若该convertView是底部的convertView，这里需要置空
            convertView = null;
        }

        ChapterItemHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new ChapterItemHolder(this, null);
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.postfixText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            // Chapter rows hide the arrow; group rows, built from the same layout, show it.
            holder.indicator.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) convertView.getTag();
        }

        // Colors are reset on every bind because recycled rows may still carry the selected or
        // delisted color.
        holder.titleText.setTextColor(normalColor);
        holder.postfixText.setTextColor(postfixColor);

        ChapterCatalog.ChapterItem childItem = getChild(groupPosition, childPosition);
        if (childItem != null) {
            boolean isDelete = false;
            String title = childItem.title;
            if (!TextUtils.isEmpty(title)) {
                // The marker is removed before the title is compared with locatedTitle, so a
                // delisted chapter still matches a clean title.
                if (title.contains("##已下架##")) {
                    // The marker is cut out of the shown text. The row is painted in the subtitle
                    // color, and the postfix set below marks it as delisted.
                    title = title.replace("##已下架##", "");
                    holder.titleText.setTextColor(postfixColor);
                    isDelete = true;
                }
            } else {
                // An empty title is still set below; TextView shows a null text as empty.
                holder.titleText.setTextColor(normalColor);
            }
            // Until a position is recorded, the located chapter is found lazily by title while
            // rows are bound. The first bound row whose title matches becomes the located
            // position.
            if (locatedGroup != groupPosition || locatedChild != childPosition) {

                // Only a non-null locatedTitle can match, and the first row bound with that title
                // claims the position.
                if (locatedTitle != null && locatedTitle.equals(title)) {
                    locatedGroup = groupPosition;
                    locatedChild = childPosition;
                    holder.titleText.setTextColor(selectedColor);
                }
            } else {
                // The recorded position is painted as selected whatever title the row now has.
                holder.titleText.setTextColor(selectedColor);
            }

            holder.postfixText.setText(isDelete ? "已下架" : "");
            holder.titleText.setText(title);
        }

        return convertView;
    }

    @Override
    public int getGroupCount() {
        int count = (groups != null ? groups.size() : 0);

        // The listener is cast to NADefaultMenuView.GroupCountCallback. Any other ChapterListener
        // implementation fails here at runtime. The callback runs every time the list asks for the
        // count.
        if (listener != null) {
            ((NADefaultMenuView.GroupCountCallback) listener).onGroupCount(count);
        }

        return count;
    }

    @Override
    public ChapterGroup getGroup(int groupPosition) {
        ChapterGroup group = null;

        // Out-of-range positions return null instead of throwing. bindGroupTitle and locateChapter
        // dereference the result without checking.
        if (groups != null && groupPosition >= 0 && groupPosition < groups.size()) {
            group = groups.get(groupPosition);
        }

        return group;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);

        ChapterItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, viewGroup, false);
            holder = new ChapterItemHolder(this, null);
            holder.indicator = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.postfixText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            // Group rows show the arrow that indicators keeps track of.
            holder.indicator.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) convertView.getTag();
        }

        holder.titleText.setTextColor(normalColor);
        holder.postfixText.setTextColor(postfixColor);

        // Keeps the most recently bound indicator for each group position. When a view is
        // recycled, an older key can still point to the same ImageView.
        indicators.put(groupPosition, holder.indicator);

        // 设置箭头图标
        Drawable icon = (isExpanded ? expandIcon : normalIcon);
        if (icon != null) {
            // The same view as holder.indicator, just stored in the map. Collapsed and expanded
            // groups get different arrows; the fixed header always uses expandIcon.
            indicators.get(groupPosition).setImageDrawable(icon);
        }

        ChapterGroup group = getGroup(groupPosition);

        if (group != null) {
            String groupName = group.title;
            holder.postfixText.setText("");
            holder.titleText.setText(groupName);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids follow positions and change when groups move, so the list must not keep rows by id.
        return false;
    }

    /**
     * Chapters whose title carries the delisted marker cannot be selected. Placeholder rows and
     * rows with an empty title stay selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 不选中已下架的章节项
        try {
            // An out-of-range child throws from List.get. The catch below turns that into a
            // selectable row.
            ChapterCatalog.ChapterItem item = getChild(groupPosition, childPosition);

            if (item == null) {
                // The placeholder row of an empty group has no item.
                return true;
            }

            String title = item.title;

            if (TextUtils.isEmpty(title)) {
                return true;
            }

            if (title.contains("##已下架##")) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Keeps the current groups when the session catalog is null. The cast assumes the session
     * holder is a CatalogHolder.
     */
    public final void refreshGroups() {
        ChapterCatalog catalog = ((CatalogHolder) NovelSession.getInstance().content).catalog;

        if (catalog != null) {
            // The list is taken by reference; the rows show changes to it after the next
            // notifyDataSetChanged.
            groups = catalog.groups;
        }
    }

    public final void loadResources() {
        // Theme colors are looked up by name, so they follow the reader theme active when this
        // runs.
        normalColor = ReaderUtils.getThemeColor("NC3");
        postfixColor = ResourceUtils.getColor(R.color.GC5);
        selectedColor = ResourceUtils.getColor(R.color.GC7);

        expandIcon = ReaderUtils.getDrawable("bdreader_chapter_list_group_item_indicator_expand");
        normalIcon = ReaderUtils.getDrawable("bdreader_chapter_list_group_item_indicator_normal");
    }

    public final void initListeners() {
        if (listView == null) {
            return;
        }

        // Group taps keep the list's default toggle; child taps go to ReloadClickListener.
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ReloadClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the list as parent only for its layout params, not attached. setHeaderView
        // makes it the fixed header that bindGroupTitle fills.
        View headerView = inflater.inflate(R.layout.na_novel_chapter_list_item_title, listView, false);
        listView.setHeaderView(headerView);
    }

    /**
     * initListeners runs before indicators and groups are set. It must not touch them.
     */
    public GroupedChapterListAdapter(Context context, HeaderFixedExpandableListView listView) {
        super();
        this.context = context;
        this.listView = listView;
        initListeners();
        // Created after initListeners and before any row is bound, because getGroupView writes
        // into it.
        indicators = new SparseArray<ImageView>();
        refreshGroups();
        loadResources();
    }

    /**
     * 绑定固定在顶部的分组标题视图
     * @param groupView
     * @param groupPosition
     * @param childPosition
     * @param flatPosition
     */
    public void bindGroupTitle(View groupView, int groupPosition, int childPosition, int flatPosition) {
        // Binds the header that stays fixed at the top of the list. It always shows the expanded
        // icon, and it fetches its views once and caches them in the tag.
        Object tag = groupView.getTag();
        ChapterItemHolder holder;
        if (tag == null) {
            holder = new ChapterItemHolder(this, null);
            holder.indicator = (ImageView) groupView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleText = (TextView) groupView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.itemBackground = groupView
                    .findViewById(R.id.ll_na_novel_chapter_list_item_bg);
            groupView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) tag;
        }

        ChapterGroup group = getGroup(groupPosition);
        String groupName = group.title;
        holder.titleText.setText(groupName);
        holder.titleText.setTextColor(normalColor);
        holder.indicator.setImageDrawable(expandIcon);
        // The header background is read from the theme on every bind, unlike normalColor, which
        // was cached in loadResources.
        holder.itemBackground.setBackgroundColor(ReaderUtils.getThemeColor("NC81"));
    }

    /**
     * 获取章节在目录中的索引，找不到时返回0
     */
    public final int indexOfChild(ChapterCatalog.ChapterItem child) {
        int size = 0;
        CatalogHolder catalogHolder = (CatalogHolder) NovelSession.getInstance().content;
        // catalogHolder is not null-checked, so the session content must already be set.
        ChapterCatalog catalog = catalogHolder.catalog;

        if (catalog == null) {
            return 0;
        }

        List<ChapterCatalog.ChapterItem> children = catalog.chapters;

        if (children == null) {
            return 0;
        }

        if (child != null) {
            size = children.size();

            for (int i = 0; i < size; i++) {
                ChapterCatalog.ChapterItem item = children.get(i);
                // Compares ids by equals on the argument's id, so child.id must not be null. A
                // miss returns 0, the same as a match on the first chapter.
                if (child.id.equals(item.id)) {
                    return i;
                }
            }
        }

        return 0;
    }

    public void refreshData() {
        // The position is checked before refreshing. Only when no position is recorded yet and a
        // title is pending does a scroll get posted after the rebind.
        boolean needLocate = locatedGroup == -1 && locatedChild == -1;
        refreshGroups();
        super.notifyDataSetChanged();

        if (needLocate && !TextUtils.isEmpty(locatedTitle)) {
            // Posted rather than run inline, so it runs after refreshData has returned.
            ThreadUtils.postDelayedElastic(new ScrollToSelection(this), 0);
        }
    }

    /**
     * Looks up the first chapter whose title matches, across all groups in order. If none matches,
     * it runs the fallback and, when a uri is given, asks the data service to map the url to a
     * menu entry. Otherwise it schedules a scroll after DELAY ms.
     */
    public void locateChapter(final String title, final String uri) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        final int DELAY = 200;  // 延时200毫秒

        // Kept even when the search below misses, so getChildView and refreshData can still locate
        // the chapter once later data contains it.
        locatedTitle = title;
        // Cleared first, so a position left from an earlier title is never painted as selected.
        locatedGroup = -1;
        locatedChild = -1;
        // This also fires the group-count callback, as every getGroupCount call does.
        int groupCount = getGroupCount();

        aa:
        for (int i = 0; i < groupCount; i++) {
            // Always in range here; groups with null or no items are skipped below.
            ChapterGroup group = getGroup(i);

            List<ChapterCatalog.ChapterItem> items = group.items;

            if (items == null || items.size() <= 0) {
                continue;
            }

            int childSize = items.size();
            for (int j = 0; j < childSize; j++) {
                ChapterCatalog.ChapterItem childItem = items.get(j);

                if (childItem == null) {
                    continue;
                }

                // Compares the title exactly as stored. The first match in group order wins, and
                // the labeled break leaves both loops.
                if (title.equals(childItem.title)) {
                    locatedGroup = i;
                    locatedChild = j;
                    break aa;
                }
            }
        }

        if (!(locatedGroup != -1 && locatedChild != -1)) {
            // No match: the first group opens, and a given uri is sent to the data service as a
            // JSON message whose data holds the url.
            ThreadUtils.runOnMain(new FallbackLocateRunnable(this));
            try {
                if (TextUtils.isEmpty(uri)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "pirated_reader_map_url_to_menu");
                JSONObject data = new JSONObject();
                data.put("url", uri);
                jsonObject.put("data", data);
                // The locator's data service must be a BookPreloader whenever it is set.
                BookPreloader dataService = (BookPreloader) NovelServiceLocator.getInstance(null).dataService;
                if (dataService == null) {
                    return;
                }
                dataService.handleMessage(jsonObject.toString());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        locatedGroup = locatedGroup;
        locatedChild = locatedChild;

        // In range, because this group was found by the loop.
        int selectedChildrenCount = countChildren(locatedGroup);

        // The delayed scroll runs only when the located group has real children.
        if (listView != null && selectedChildrenCount > 0) {
            final int group = locatedGroup;
            final int child = locatedChild;
            // Runs DELAY ms later; the runnable checks again that the list and the group still
            // exist.
            ThreadUtils.runDelayed(new DelayedLocateRunnable(this, group, child), DELAY);
        }
        // Runs whenever a match was found, whether or not the delayed scroll was scheduled.
        ThreadUtils.runOnMain(new LocateRunnable(this));
    }

    /**
     * Expanding one group collapses all the others, so at most one group stays open.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Every open group other than the new one is collapsed: opening group 2 while group 0 is
        // open collapses group 0.
        int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
    }
}
