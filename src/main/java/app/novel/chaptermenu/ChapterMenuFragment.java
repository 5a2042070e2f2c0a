/*
 * Builds and maintains a chapter-list menu panel for the reader, driven by the app state held in
 * ReaderHolder.current. onCreateView inflates a themed layout and fills every view field: the
 * list, the error view with its retry button, and the empty view. It also attaches a reused
 * ChapterListAdapter and scrolls near the current page. updateSelection later chooses between the
 * error view and the list from the catalog's load state and scrolls to the current chapter.
 * applyTheme compares the theme name with the menu's alpha mode; on a mismatch it toggles the
 * mode, reapplies colours through applyMenuMode and swaps in a freshly themed ListView through
 * recreateListView. These methods rely on onCreateView having populated the fields and the adapter
 * first.
 */
package app.novel.chaptermenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import app.reader.menu.ReaderUtils;
import app.novel.reader.ui.menu.header.ChapterSortHeader;

import clipboard.ReaderStatUtils;

import app.browser.sailor.adapter.ResourceUtils;
import app.reader.holder.ReaderHolder;

import common.res.StringResources;

import novel.reader.app.state.AppState;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.catalog.CatalogHolder;
import app.reader.page.NovelPageView;

import app.pagination.state.BookContent;
import app.view.pages.PageAnimator;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Holds its views in public fields, so they stay null until onCreateView runs; the adapter and the
 * ascending flag outlive view re-creation.
 */
public class ChapterMenuFragment extends Fragment {

    /**
     * Sort direction shared by the selection math in updateSelection, the sort header icon and the
     * adapter order set in onCreateView.
     */
    public boolean ascending = true;
    /**
     * Created only once, in onCreateView, when still null, so a re-created view reuses the same
     * adapter and its catalog.
     */
    public ChapterListAdapter adapter;
    /**
     * recreateListView replaces this reference with the new list, so callers must re-read it
     * rather than cache it.
     */
    public ListView chapterList;
    public View errorView;
    public TextView reloadButton;
    public ImageView errorIcon;
    public TextView errorTitle;
    public View.OnClickListener reloadListener;
    public RelativeLayout emptyContainer;
    public TextView emptyText;
    public ChapterSortHeader sortHeader;
    /**
     * Its alpha mode picks the themed inflater in onCreateView and is toggled by applyTheme to
     * follow the app theme.
     */
    public ChangeChapterMenuView menuView;

    /**
     * Syncs the menu with the current theme; the colour and list rebuild runs only if the mode
     * actually flipped, while the sort header is refreshed on every call.
     */
    public void applyTheme(Context context) {

        boolean modeChanged = false;
        AppState appState = (AppState) ReaderHolder.current;
        // Switch the menu mode when it no longer matches the current theme.
        if (appState != null && appState.getThemeName() != null && menuView != null) {
            // For example, theme "defaultDark" with the menu in Day flips it to Night, and any
            // other theme with the menu in Night flips it back; a null theme name or null menuView
            // skips the check entirely.
            if ((appState.getThemeName().equals("defaultDark")
                    && menuView.getAlphaMode() == BMenuView.AlphaMode.Day)
                    || (!appState.getThemeName().equals("defaultDark")
                    && menuView.getAlphaMode() == BMenuView.AlphaMode.Night)) {
                modeChanged = true;
                menuView.toggleAlphaMode();
            }
        }

        if (modeChanged && menuView != null) {
            applyMenuMode(menuView.getAlphaMode());
            recreateListView(menuView.getAlphaMode(), context);
        }

        updateSortHeader(sortHeader);
    }

    /**
     * The first six resource lookups discard their results, so only the adapter colours below take
     * effect. This needs an attached fragment, because getContext() supplies the resources.
     */
    public final void setupColors() {
        getContext().getResources().getColor(R.color.FF1F1F1F);
        getContext().getResources().getColor(R.color.ff666666);
        getContext().getResources().getColor(R.color.FFFF824A);
        getContext().getResources().getColor(R.color.ff76310f);
        getContext().getResources().getString(R.string.bdreader_pager_tab_order_tip);
        getContext().getResources().getColor(R.color.ff999999);

        // On the first onCreateView call this runs before the adapter exists, so it does nothing
        // then; it only recolours an adapter kept from an earlier view.
        if (adapter != null) {
            // requireContext throws IllegalStateException when the fragment is detached; its
            // result is discarded, so it acts purely as an attachment check before the colour
            // lookups.
            requireContext();
            adapter.setHighlightColor(ResourceUtils.getColor(R.color.GC1));
            requireContext();
            adapter.setNormalColor(ResourceUtils.getColor(R.color.NC1));
        }
    }

    /**
     * Must run after onCreateView, because when app state exists the adapter is used without a
     * null check below.
     */
    public void updateSelection() {

        AppState appState = (AppState) ReaderHolder.current;

        // The error view is chosen only when a book is open and its page model is either not yet
        // loaded or marked failed; with no book open the list is shown.
        boolean needErrorMsg = false;
        if (appState != null && appState.isBookOpened()) {
            NovelPageView pageView = appState.getPageView();
            if (pageView != null) {
                BookContent pageModel = pageView.pageModel;
                if (pageModel != null) {
                    // Assumes the page model is a CatalogHolder; any other BookContent subtype
                    // would throw ClassCastException here.
                    CatalogHolder cPageModel = (CatalogHolder) pageModel;
                    if (!cPageModel.isLoaded()) {
                        needErrorMsg = true;
                    }

                    if (cPageModel.failed) {
                        needErrorMsg = true;
                    }
                }
            }
        }

        // Forces the list's parent to fill its own parent, using LinearLayout params, before
        // visibility is switched.
        if (chapterList != null && chapterList.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) chapterList.getParent();
            viewGroup.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (needErrorMsg) {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && chapterList != null) {
                errorView.setVisibility(View.GONE);
                chapterList.setVisibility(View.VISIBLE);
            }
        }

        // Both stay 0 when there is no app state, which yields selection 0 below.
        int catalogCount = 0;
        int currentChapterIndex = 0;
        if (appState != null) {
            ChapterCatalog catalog = null;
            if (appState.book != null) {
                catalog = appState.getCatalog();
            }
            // A book-less state clears the adapter's catalog by passing null, leaving catalogCount
            // at 0.
            adapter.setCatalog(catalog);
            if (catalog != null) {
                catalogCount = catalog.chapters.size();
            }

            currentChapterIndex = appState.getCurrentChapterIndex();
        }

        // Number of rows kept above the current chapter so it does not sit at the very top;
        // landscape keeps one fewer because fewer rows fit.
        int leastScrollLine = 3;
        ZLibrary library = ZLibrary.Instance();
        if ("landscape".equals(library != null ? library.getOrientationOption().d() : null)) {
            leastScrollLine = 2;
        }
        int selectedIndex = 0;
        // Ascending with current chapter 10 selects row 7; descending with 50 chapters and current
        // 10 selects 50 - 10 - 1 - 3 = 36, three rows above the reversed position 39.
        if (ascending) {
            selectedIndex = currentChapterIndex - leastScrollLine;
        } else {
            selectedIndex = catalogCount - currentChapterIndex - 1 - leastScrollLine;
        }
        // Near the top, e.g. chapter 1 ascending gives 1 - 3 = -2, clamped to row 0.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (chapterList != null && adapter != null) {
            // Set selected position.
            chapterList.setSelection(selectedIndex);
            // Set current chapter and update.
            adapter.setCurrentChapter(currentChapterIndex);
            // Refreshes rows so the newly set current chapter is highlighted.
            adapter.notifyDataSetChanged();

            final int delaySelectedIndex = selectedIndex;
            // Repeats the same selection after the list's pending work is processed, so it still
            // applies once the refreshed data has been laid out.
            chapterList.post(new Runnable() {
                @Override
                public void run() {
                    chapterList.setSelection(delaySelectedIndex);
                }
            });
        }
    }

    /**
     * Builds the whole panel in one pass, filling every view field that applyMenuMode,
     * updateSelection and recreateListView later rely on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        LayoutInflater themedInflater;
        // Themes the inflater from the menu's current mode, defaulting to Day when no menu is
        // attached; if no themed inflater is returned, the one passed in is kept.
        if (menuView != null) {
            themedInflater = ReaderStatUtils.getThemedInflater(
                    activity, menuView.getAlphaMode());
        } else {
            themedInflater = ReaderStatUtils.getThemedInflater(
                    activity, BMenuView.AlphaMode.Day);
        }
        if (themedInflater != null) {
            inflater = themedInflater;
        }
        Context context = inflater.getContext();

        // Runs before the adapter is created below, so on a first creation it sets no adapter
        // colours.
        setupColors();
        // This local shadows the menuView field; it is the horizontal wrapper returned as the
        // fragment's root, not the menu view.
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns the root itself, so layout is the wrapper and
        // findViewById searches the inflated content inside it.
        View layout = inflater.inflate(R.layout.bdreader_chapter_menu, menuView, true);
        Resources resources = getContext().getResources();

        int catalogCount = 0;
        BookContent.BookFormatKind kind = null;
        BookContent.BookFormatKind readerType = null;

        // Init the view of category.
        AppState appState = (AppState) ReaderHolder.current;
        if (appState != null) {

            ChapterCatalog catalog = appState.getCatalog();
            if (catalog != null) {
                catalogCount = catalog.chapters.size();
            }

            Book book = appState.book;
            if (book != null) {
                readerType = book.getReadType();
                kind = BookContent.BookFormatKind.LOCAL_TXT;
            }
        }

        emptyContainer = (RelativeLayout) layout.findViewById(R.id.chapter_empty);
        emptyText = (TextView) layout.findViewById(R.id.chapter_empty_text);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
        // here the icon is 69dp square.
        Drawable d = getContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        d.setBounds(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, d, null, null);
        LinearLayout container2 = (LinearLayout) layout.findViewById(R.id.chapter_list_container);
        container2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = layout.findViewById(R.id.chapter_error);
        // Marked clickable so the error view consumes taps on its area.
        errorView.setBackgroundResource(R.color.ffffff);
        errorView.setClickable(true);
        reloadButton = (TextView) errorView.findViewById(R.id.empty_btn_reload);
        reloadButton.setText(StringResources.getString("actionRetry"));
        reloadButton.setTextColor(resources.getColor(R.color.ff666666));
        reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        reloadButton.setOnClickListener(new ReloadClickListener(ChapterMenuFragment.this));
        errorIcon = (ImageView) errorView.findViewById(R.id.empty_icon);
        errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        errorTitle = (TextView) errorView.findViewById(R.id.detail_title);
        errorTitle.setText(StringResources.getString("dataError"));
        errorTitle.setTextColor(resources.getColor(R.color.ff666666));

        chapterList = (ListView) layout.findViewById(R.id.chapterList);
        // emptyContainer is already assigned above, so setupListView can attach it as the list's
        // empty view.
        setupListView(chapterList);

        // Add the adapter.
        if (this.adapter == null) {
            this.adapter = new ChapterListAdapter(context);
        }

        // Applies the current sort direction to a new or reused adapter.
        this.adapter.setAscending(ascending);
        this.adapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
        requireContext();
        this.adapter.setTitleColor(ResourceUtils.getColor(R.color.NC1));

        requireContext();
        this.adapter.setSubtitleColor(ResourceUtils.getColor(R.color.GC5));
        requireContext();
        this.adapter.setDividerColor(ResourceUtils.getColor(R.color.GC5));

        chapterList.setAdapter(this.adapter);

        int currentPageIndex = 0;

        // Update selected item
        if (appState != null) {
            Book book = appState.book;
            // Local text books get no catalog in the list, while every other book uses the state's
            // catalog.
            if (book != null && book.getReadType() == BookContent.BookFormatKind.LOCAL_TXT) {
                this.adapter.setCatalog(null);
            } else {
                this.adapter.setCatalog(appState.getCatalog());
            }

            PageAnimator pagerManager = appState.pageAnimator;
            if (pagerManager != null) {
                // The initial scroll uses the page animator's current page index, not the chapter
                // index used by updateSelection, and ignores the sort direction.
                currentPageIndex = pagerManager.getPageIndex(
                        PageAnimator.PageTurnDirection.current);
            }
        }

        int leastScrollLine = 3;
        ZLibrary library = ZLibrary.Instance();
        if ("landscape".equals(library != null ? library.getOrientationOption().d() : null)) {
            leastScrollLine = 2;
        }

        // The offset is applied only when the index exceeds leastScrollLine: page 7 selects row 4,
        // while page 3 stays at row 3.
        int selectedIndex = currentPageIndex;
        if (currentPageIndex > leastScrollLine) {
            selectedIndex = currentPageIndex - leastScrollLine;
        }
        chapterList.setSelection(selectedIndex);
        chapterList.postInvalidate();

        return menuView;
    }

    /**
     * Null header or null order text is ignored; otherwise it shows the sort icon matching
     * ascending on the right of the text.
     */
    public final void updateSortHeader(ChapterSortHeader header) {
        if (header == null) {
            return;
        }

        TextView orderTextView = header.orderText;
        if (orderTextView == null) {
            return;
        }

        String icon = ascending
                ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon";
        Drawable drawable = ReaderUtils.getDrawable(icon);
        orderTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        requireContext();
        orderTextView.setTextColor(
                ResourceUtils.getColor(R.color.NC1));
    }

    /**
     * Reapplies all colours and day/night drawables for the given mode. It does nothing when isAdded()
     * is false. Otherwise it assumes onCreateView has already filled every view field and the
     * adapter.
     */
    public final void applyMenuMode(BMenuView.AlphaMode alphaMode) {

        if (!isAdded()) {
            return;
        }

        // The colour resources here are the same for both modes; only the selector, drawables and
        // backgrounds below depend on alphaMode.
        requireContext();
        adapter.setTitleColor(ResourceUtils.getColor(R.color.NC1));
        requireContext();
        adapter.setSubtitleColor(ResourceUtils.getColor(R.color.GC5));
        requireContext();
        adapter.setDividerColor(ResourceUtils.getColor(R.color.GC5));
        requireContext();
        adapter.setHighlightColor(ResourceUtils.getColor(R.color.GC1));
        requireContext();
        adapter.setNormalColor(ResourceUtils.getColor(R.color.NC1));

        Resources res = getContext().getResources();

        // Any mode other than Day, not only Night, takes the night branch.
        if (alphaMode == BMenuView.AlphaMode.Day) {
            adapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            // Bounds are required again because setCompoundDrawables does not use intrinsic size.
            drawable.setBounds((0), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            errorIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            errorTitle.setTextColor(res.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            adapter.setItemSelector(R.drawable.bdreader_list_item_night_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable drawableNight =
                    getContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            drawableNight.setBounds((0), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, drawableNight, null, null);
            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyContainer.setBackgroundColor(Color.parseColor("#191919"));
            errorIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            errorTitle.setTextColor(res.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        // Rows are redrawn so the new selector and colours reach views already on screen.
        adapter.notifyDataSetChanged();
        chapterList.postInvalidate();
    }

    /**
     * Swaps the list for one inflated with a theme for alphaMode at the same position in the same
     * parent, keeping the adapter. Any early return leaves the old list in place.
     */
    public final void recreateListView(BMenuView.AlphaMode alphaMode, Context context) {
        if (chapterList == null) {
            return;
        }

        ViewParent parentView = chapterList.getParent();
        if (parentView == null
                || !(parentView instanceof ViewGroup)) {
            return;
        }

        ViewGroup container = (ViewGroup) parentView;
        // The index is captured before removal so the replacement takes the exact same slot.
        int index = container.indexOfChild(chapterList);
        if (index < 0) {
            return;
        }

        LayoutInflater inflater = ReaderStatUtils.getThemedInflater(
                context, alphaMode);
        if (inflater == null) {
            return;
        }

        // Remove old listView
        container.removeView(chapterList);
        // The adapter is taken before it is detached so it can be moved to the new list.
        ListAdapter adapter = chapterList.getAdapter();
        chapterList.setAdapter(null);

        // Add new listView
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        View layout = inflater.inflate(R.layout.bdreader_chapter_menu, menuView, true);
        ListView listView = (ListView) layout.findViewById(R.id.chapterList);
        // The new list still belongs to its freshly inflated layout; addView would throw
        // IllegalStateException if it kept that parent.
        ViewParent lvParent = listView.getParent();
        if (lvParent != null && lvParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) lvParent;
            parent.removeView(listView);
        }
        container.addView(listView, index);
        // Reapplies the divider, selector and empty view, none of which carry over from the old
        // list.
        setupListView(listView);
        listView.setAdapter(adapter);
        listView.postInvalidate();
        // Later calls such as updateSelection and applyMenuMode now operate on the new list.
        chapterList = listView;
    }

    /**
     * Only stores the flag and returns it; the adapter order and sort header change only when
     * onCreateView or updateSortHeader run afterwards.
     */
    public static boolean setAscending(ChapterMenuFragment fragment, boolean ascending) {
        fragment.ascending = ascending;
        return ascending;
    }

    /**
     * Applies the list styling shared by onCreateView and recreateListView; the selector is always
     * the day selector until applyMenuMode sets a selector on the adapter.
     */
    public final void setupListView(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        // Before onCreateView finds the empty container, the list gets no empty view.
        if (emptyContainer == null) {
            return;
        }

        listView.setEmptyView(emptyContainer);
    }

}
