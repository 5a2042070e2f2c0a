/*
 * Defines how the reading engine and the content service talk. The service implements the abstract
 * requests, and answers each one later through the engine's task handle, using the request's id.
 * The default methods give the engine's loader-side names to those requests. An implementation
 * writes only the abstract methods, and every alias reaches the same code.
 */
package sdk.novel.reader.api;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;
import infra.content.data.value.Catalog;

/**
 * What the reading engine asks of the content service (com.baidu.searchbox.story.DataServiceCallbackImpl).
 * Each request carries the id of the engine's task handle that waits for it; the service answers
 * through that handle (NovelServiceLocator.dataHandle, or resourceHandle for pictures) with
 * dispatchResult(id, code, args): code 0 with the book's file path, the Catalog or the ChapterEntry
 * (its text), any other code for a failure. The engine's loaders call the requests under their own
 * names, which the default methods hand on.
 */
public interface CatalogDataCallback {
    /** The local file of the book (extJson's file_path). */
    void onLoadBookFilePath(long id, ReadProgress readProgress);

    /** The book's catalog, once it is loaded. */
    void onLoadOrganizedCatalog2(long id, ReadProgress readProgress, Catalog catalog);

    /** One chapter's text. */
    void onLoadOrganizedChapter(long id, ReadProgress readProgress, Catalog catalog, ChapterEntry entry, boolean chapterStart);

    /** The chapters after the catalog's lastChapter, from the server. */
    void onOnlineDirectoryLoading(long id, ReadProgress readProgress, Catalog catalog);

    /** A chapter's pictures. */
    void onResourceListLoading(long id, ReadProgress readProgress, Catalog catalog, ChapterEntry entry);

    /** The book with its saved reading position. */
    void forwardChapterInfo(long id, ReadProgress readProgress);

    void setCurrentGid(long id);

    default void onResult(long id, ReadProgress readProgress) {
        onLoadBookFilePath(id, readProgress);
    }

    default void onCatalogLoaded(long id, ReadProgress readProgress, Catalog catalog) {
        onLoadOrganizedCatalog2(id, readProgress, catalog);
    }

    /** The catalog of the book being opened, for the request of this id. */
    default void loadCatalog(long id) {
        // Sends neither progress nor catalog, so an implementation of onLoadOrganizedCatalog2 must
        // accept null for both.
        onLoadOrganizedCatalog2(id, null, null);
    }

    default void loadCatalogUpdate(long id, ReadProgress readProgress, Catalog catalog) {
        onOnlineDirectoryLoading(id, readProgress, catalog);
    }

    default void loadChapterContent(long id, ReadProgress readProgress, Catalog catalog, ChapterEntry entry) {
        // Hands on to onResourceListLoading, the pictures request. The chapter's text has its own
        // request, onLoadOrganizedChapter, which no default method here reaches.
        onResourceListLoading(id, readProgress, catalog, entry);
    }

    /**
     * loadBookInfo and onDataLoaded both lead to forwardChapterInfo, so one implementation answers
     * both names.
     */
    default void loadBookInfo(long id, ReadProgress readProgress) {
        forwardChapterInfo(id, readProgress);
    }

    default void onDataLoaded(long id, ReadProgress readProgress) {
        forwardChapterInfo(id, readProgress);
    }
}
