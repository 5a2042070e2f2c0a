/*
 * Owns the download screen's data. sections holds up to SECTION_SIZE ChapterItems each, and rows
 * is the flat list the RecyclerView draws, which changed() rebuilds from sections after every
 * change of picks or open state. setBookId starts a catalog request whose success runs build, so
 * both lists stay empty until it answers. changed() also works out the select-all state and
 * reports it, with the picks, to the listener. Price answers only update chapter states, and reset
 * hands the readable picks to DownloadHelper and unpicks them.
 */
package impl.common.novel.feature.download.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.browser.sailor.adapter.ResourceUtils;
import app.core.net.AdLoadCallback;
import app.common.model.BookDetail;
import app.core.novel.reader.catalog.CatalogRequest;
import app.novel.bookshelf.BookshelfDataManager;
import core.common.novel.pay.price.PriceInfo;
import core.common.novel.ui.download.model.status.DownloadStatus;
import impl.common.novel.feature.account.vip.model.VipInfo;
import impl.common.novel.feature.download.activity.AdapterListener;
import impl.common.novel.feature.download.list.helper.DownloadHelper;
import impl.common.novel.feature.download.list.model.ChapterItem;
import impl.common.novel.feature.download.list.model.DownloadItem;
import impl.common.novel.feature.download.list.model.SectionItem;
import novel.download.DownloadEntry;
import novel.util.NovelUtils;
import sdk.novel.data.DataManager;
import sdk.novel.reader.data.OfflineFileHelper;
import sdk.novel.reader.data.model.CatalogInfo;
import sdk.novel.reader.data.model.CatalogItem;

/**
 * The download list's rows: the book's chapters (from the content server's catalog) in sections of
 * {@link #SECTION_SIZE}, each section a row with its box and arrow, its chapters below it while it
 * is open. A chapter kept offline already shows so and cannot be picked; the chapters that may be
 * kept without paying start picked. {@link #reset} downloads the picked ones that may be kept.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int SECTION_SIZE = 20;

    public final NovelDownloadListActivity activity;
    public final RecyclerView list;
    /**
     * Every section in catalog order; each chapter sits in exactly one, the one stored as its
     * section field.
     */
    public final List<SectionItem> sections = new ArrayList<>();
    /**
     * What the list shows: each section row, followed by its chapters only while it is open.
     * Adapter positions index this list, not sections.
     */
    public final List<DownloadItem> rows = new ArrayList<>();
    /**
     * May be null; every call to it is guarded.
     */
    public AdapterListener listener;
    public VipInfo vipInfo;
    public String bookId;
    public String bookName;
    /**
     * True from the request's start until either callback runs.
     */
    public boolean loading;

    public DownloadAdapter(NovelDownloadListActivity activity, RecyclerView list) {
        this.activity = activity;
        this.list = list;
    }

    /** Loads the book's catalog into the list; the listener hears when it is there, or failed. */
    public void setBookId(String id) {
        bookId = id;
        loading = true;
        CatalogRequest request = new CatalogRequest(NovelUtils.parseLong(id));
        request.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object result) {
                // Cleared before build, so isLoading is already false when the listener reacts.
                loading = false;
                build((CatalogInfo) result);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFailure() {
                loading = false;
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        };
        // A request that fails to start runs the failure callback at once, so loading is cleared
        // and the listener hears back on this path too.
        if (!request.start()) {
            request.callback.onFailure();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void refresh() {
        // Reloads the whole catalog. Picks and open sections made so far are lost, because build
        // rebuilds every section from the new items.
        setBookId(bookId);
    }

    /** The catalog's chapters in sections; each chapter's state, its box, the book's state for the helper. */
    public void build(CatalogInfo catalog) {
        // Starts from nothing on every call, so a second load replaces the sections and never adds
        // to them.
        sections.clear();
        long gid = NovelUtils.parseLong(bookId);
        boolean free = true;
        List<CatalogItem> items = catalog.items;
        for (int i = 0; i < items.size(); i++) {
            // A new section opens at every multiple of SECTION_SIZE. Example: 45 chapters start
            // sections at indexes 0, 20 and 40, holding 20, 20 and 5.
            if (i % SECTION_SIZE == 0) {
                sections.add(new SectionItem());
            }
            SectionItem section = sections.get(sections.size() - 1);
            CatalogItem item = items.get(i);
            ChapterItem chapter = new ChapterItem();
            chapter.chapterId = item.cid;
            chapter.title = item.title;
            chapter.index = i;
            chapter.section = section;
            // A freeType other than 2 means free. With freeType 2, payState "1" means bought and
            // anything else means still to buy.
            chapter.status = item.freeType != 2 ? ChapterItem.FREE : "1".equals(item.payState) ? ChapterItem.BOUGHT : ChapterItem.TO_BUY;
            // A price that parses to 0 or less is stored as 0.
            chapter.price = NovelUtils.parseLong(item.payInfo) > 0 ? (int) NovelUtils.parseLong(item.payInfo) : 0;
            // Stays true only if every chapter is free; an empty catalog leaves it true.
            free &= chapter.status == ChapterItem.FREE;
            // A chapter counts as kept when its offline file exists, whatever its pay state.
            boolean kept = new File(OfflineFileHelper.getNewFormatPath(gid, item.cid)).isFile();
            // Readable chapters start picked and others unpicked. Kept chapters can never be
            // toggled, because every toggle touches only the picked and unpicked states.
            chapter.checkStatus = kept ? DownloadStatus.STATUS_DOWNLOADED
                    : chapter.isReadable() ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_NO_CHECK;
            section.chapters.add(chapter);
        }
        if (!sections.isEmpty()) {
            sections.get(0).expanded = true;
        }
        DownloadHelper.setBook(bookId, items.size(), free);
        BookDetail shelved = BookshelfDataManager.getInstance().getBookByGid(gid);
        DownloadEntry reading = DataManager.getInstance().currentBook;
        // The name comes from the shelf entry, else from the book being read if it is this one,
        // else the id itself.
        bookName = shelved != null && shelved.novelName != null ? shelved.novelName
                : reading != null && bookId.equals(reading.bookId) ? reading.displayName : bookId;
        // Rebuilds rows and tells the listener; onSuccess calls onLoaded only after this.
        changed();
    }

    /** The picked chapters. */
    public ArrayList<ChapterItem> getItems() {
        // Walks every section, open or not, so picks in closed sections count too. A fresh list is
        // returned on each call.
        ArrayList<ChapterItem> picked = new ArrayList<>();
        for (SectionItem section : sections) {
            for (ChapterItem chapter : section.chapters) {
                if (chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK) {
                    picked.add(chapter);
                }
            }
        }
        return picked;
    }

    public DownloadItem getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** The picks cannot change while the book downloads. */
    public boolean isSelectionLocked() {
        return DownloadHelper.isDownloading(bookId);
    }

    /** Select all (every chapter not kept yet) or none; buttonCheck: the select-all button asked. */
    public void applyCheckStatus(DownloadStatus status, boolean buttonCheck) {
        for (SectionItem section : sections) {
            for (ChapterItem chapter : section.chapters) {
                // Kept chapters keep STATUS_DOWNLOADED. Any status other than YES_CHECK,
                // PART_CHECK included, unpicks.
                if (chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK || chapter.checkStatus == DownloadStatus.STATUS_NO_CHECK) {
                    chapter.checkStatus = status == DownloadStatus.STATUS_YES_CHECK ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_NO_CHECK;
                }
            }
        }
        changed();
    }

    /** The price answer's chapter states (a chapter bought meanwhile may now be kept). */
    public void applyPriceInfo(PriceInfo info) {
        vipInfo = info.vipInfo;
        for (SectionItem section : sections) {
            for (ChapterItem chapter : section.chapters) {
                // Chapters the answer does not name keep their state.
                Integer status = info.statuses.get(chapter.chapterId);
                if (status != null) {
                    chapter.status = status;
                }
            }
        }
        // Only redraws. Picks and rows are not rebuilt and the listener is not told, so a chapter
        // that just became readable stays unpicked.
        notifyAllChanged();
    }

    public void notifyAllChanged() {
        notifyDataSetChanged();
    }

    /** Downloads the picked chapters that may be kept (free or bought; the others stay picked). */
    public void reset() {
        ArrayList<ChapterItem> keep = new ArrayList<>();
        for (ChapterItem chapter : getItems()) {
            // Example: picks A (free) and B (to buy) download only A. A is unpicked and B stays
            // picked.
            if (chapter.isReadable()) {
                keep.add(chapter);
            }
        }
        // With no readable pick, no download starts and nothing changes.
        if (keep.isEmpty()) {
            return;
        }
        DownloadHelper.startDownload(bookId, bookName, keep,
                (percent, finished) -> {
                    if (listener != null) {
                        listener.onDownloadProgress(percent, finished);
                    }
                });
        for (ChapterItem chapter : keep) {
            // Downloaded chapters are unpicked at once but not marked kept. They show as kept only
            // after a later build finds their files.
            chapter.checkStatus = DownloadStatus.STATUS_NO_CHECK;
        }
        changed();
    }

    /** After a change of picks: the sections' boxes, the rows shown, the listener told. */
    public void changed() {
        rows.clear();
        // Totals over all chapters, whether their section is open or not.
        int picked = 0, pickable = 0, kept = 0, count = 0;
        for (SectionItem section : sections) {
            // Runs before the row is added, so the row binds the section's fresh state.
            section.updateStatus();
            rows.add(section);
            for (ChapterItem chapter : section.chapters) {
                count++;
                kept += chapter.checkStatus == DownloadStatus.STATUS_DOWNLOADED ? 1 : 0;
                pickable += chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK || chapter.checkStatus == DownloadStatus.STATUS_NO_CHECK ? 1 : 0;
                picked += chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK ? 1 : 0;
                if (section.expanded) {
                    rows.add(chapter);
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            // The order decides. All kept comes first, then no pickable chapter, none picked, all
            // picked, and otherwise part. Example: 10 chapters with 4 kept and 6 pickable give
            // YES_CHECK with 6 picked and PART_CHECK with 3. An empty book gives CANT_NOT_CHECK,
            // because count is 0.
            listener.onSelectionChanged(getItems(), count > 0 && kept == count ? DownloadStatus.STATUS_DOWNLOADED
                    : pickable == 0 ? DownloadStatus.STATUS_CANT_NOT_CHECK : picked == 0 ? DownloadStatus.STATUS_NO_CHECK
                    : picked == pickable ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_PART_CHECK);
        }
    }

    /** A section's box: all its chapters not kept yet picked, or none. */
    public void toggleSection(SectionItem section) {
        // Any state but all picked, including part, picks the whole section; a fully picked
        // section is cleared.
        DownloadStatus to = section.status == DownloadStatus.STATUS_YES_CHECK ? DownloadStatus.STATUS_NO_CHECK : DownloadStatus.STATUS_YES_CHECK;
        for (ChapterItem chapter : section.chapters) {
            if (chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK || chapter.checkStatus == DownloadStatus.STATUS_NO_CHECK) {
                chapter.checkStatus = to;
            }
        }
        changed();
    }

    public void toggleExpanded(SectionItem section) {
        section.expanded = !section.expanded;
        changed();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a section row and 1 a chapter row; onCreateViewHolder chooses the layout by it.
        return rows.get(position) instanceof SectionItem ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0
                ? R.layout.novel_download_interval_cell : R.layout.novel_download_chapter_cell, parent, false);
        // An empty holder is enough, because binding looks up the views by id every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        DownloadItem item = rows.get(position);
        if (item instanceof SectionItem) {
            SectionItem section = (SectionItem) item;
            // A section always has at least one chapter, since build creates one only when a
            // chapter is about to be added to it.
            ChapterItem first = section.chapters.get(0);
            // A one-chapter section shows one number, otherwise a range. Numbers are index plus 1,
            // so indexes 20 to 39 read 21 to 40.
            ChapterItem last = section.chapters.get(section.chapters.size() - 1);
            ((TextView) view.findViewById(R.id.title_content)).setText(first == last
                    ? activity.getString(R.string.novel_download_list_chapter_cell_title, first.index + 1)
                    : activity.getString(R.string.novel_download_list_interval_cell_duration, first.index + 1, last.index + 1));
            ImageView box = view.findViewById(R.id.left_icon);
            box.setBackground(ResourceUtils.getDrawable(checkIcon(section.status)));
            // Listeners are set on every bind, so a recycled view always acts on the section it
            // now shows.
            box.setOnClickListener(v -> toggleSection(section));
            ((ImageView) view.findViewById(R.id.right_icon)).setImageDrawable(ResourceUtils.getDrawable(section.expanded
                    ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
            view.setOnClickListener(v -> toggleExpanded(section));
        } else {
            ChapterItem chapter = (ChapterItem) item;
            ((TextView) view.findViewById(R.id.novel_download_chapter_title)).setText(chapter.title);
            ((TextView) view.findViewById(R.id.novel_download_chapter_price)).setText(chapter.isReadable()
                    ? activity.getString(R.string.novel_download_list_chapter_free)
                    : activity.getString(R.string.novel_download_list_chapter_price, chapter.price));
            view.findViewById(R.id.novel_download_chapter_check).setBackground(ResourceUtils.getDrawable(checkIcon(chapter.checkStatus)));
            // Taps on kept chapters do nothing. Others flip between picked and unpicked and then
            // go through changed().
            view.setOnClickListener(v -> {
                if (chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK || chapter.checkStatus == DownloadStatus.STATUS_NO_CHECK) {
                    chapter.checkStatus = chapter.checkStatus == DownloadStatus.STATUS_YES_CHECK
                            ? DownloadStatus.STATUS_NO_CHECK : DownloadStatus.STATUS_YES_CHECK;
                    changed();
                }
            });
        }
    }

    public static int checkIcon(DownloadStatus status) {
        // NO_CHECK and any status not listed share the unpicked icon.
        switch (status) {
            case STATUS_YES_CHECK:
                return R.drawable.novel_download_chapters_all_select;
            case STATUS_PART_CHECK:
                return R.drawable.novel_download_chapters_part_select;
            case STATUS_DOWNLOADED:
                return R.drawable.novel_download_chapters_all_downloaded;
            case STATUS_CANT_NOT_CHECK:
                return R.drawable.novel_download_chapters_cant_not_select;
            default:
                return R.drawable.novel_download_chapters_not_select;
        }
    }
}
