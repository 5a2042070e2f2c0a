/*
 * Turns bookshelf records into ReadProgress entries for the reader, and writes reading entries
 * back to the shelf. findCacheEntry decodes a string id with BookIdCodec and fetches every shelf
 * record for that group id. It hands each record to buildEntryFromRecord (type 1) or
 * buildLocalEntry (other types) until one gives an entry. updateRecord and saveEntry go the other
 * way: they key records by the negated parsed book id and save through BookshelfDataManager or
 * NovelBookShelfManager. The class keeps no state beyond the lazily created instance that
 * getInstance returns.
 */
package novel.tts.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import novel.download.DownloadEntry;
import novel.shelf.NovelBookShelfManager;
import app.toast.ToastBuilder;

import com.example.novelaarmerge.R;

import novel.core.lib.common.book.BaseBookInfo;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.bookid.BookIdCodec;
import app.novel.bookshelf.BookshelfDataManager;
import novel.util.NovelUtils;
import core.model.BookData;
import app.common.model.BookDetail;
import sdk.novel.text.util.TextUtil;

import java.io.File;
import java.util.ArrayList;

public class ChapterCacheManager {

    /**
     * Null until the first getInstance call; after that every caller shares this one object, which
     * carries no other fields.
     */
    public static ChapterCacheManager instance;

    /**
     * 获取单例对象
     *
     * @return (ChapterCacheManager) 实例
     */
    public static ChapterCacheManager getInstance() {

        // 第一层单例校验
        if (instance == null) {

            // 锁定ChapterCacheManager.class，防止并发操作
            synchronized (ChapterCacheManager.class) {

                // 第二层单例校验
                if (instance == null) {

                    // 创建对象
                    instance = new ChapterCacheManager();
                }
            }
        }

        // 返回结果
        return instance;
    }


    /**
     * 查找缓存数据
     *
     * @param id (String) 图书编号
     * @return (ReadProgress)
     */
    public ReadProgress findCacheEntry(String id) {

        // 提取入参对象
        long bid = BookIdCodec.decode(id);

        // 获取书籍集合
        ArrayList<BookDetail> listArray = BookshelfDataManager.getInstance().getBooksByGid(bid);

        // 生成结果对象
        ReadProgress result = null;

        // 构建异常处理块
        try {

            // 检索查询结果
            if (listArray.size() > 0) {

                // The first record that yields a non-null entry is returned. A local record whose
                // file is missing gives null after showing a toast, so the loop moves on to the
                // next record. An exception from any record, such as a null bookPath reaching new
                // File, ends the search; since every earlier result was null, null is then
                // returned.
                for (int i = 0; i < listArray.size(); i++) {

                    // 获取书籍对象
                    BookDetail book = listArray.get(i);

                    // 检索在线缓存
                    if (book.type == 1) {

                        // 生成数据对象
                        result = this.buildEntryFromRecord(book);

                    } else {

                        // 扫描本地图书
                        result = this.buildLocalEntry(book);
                    }

                    // 检索缓存数据
                    if (result != null) {

                        // 返回数据
                        return result;
                    }
                }
            }
        } catch (Exception e) {

            // 忽略异常
        }

        // 返回默认数据
        return result;
    }


    /**
     * 查找书籍记录
     *
     * @param id (String) 图书编号
     * @return (BookDetail)
     */
    public BookDetail findRecord(String id) {

        // 生成结果对象
        BookDetail book = null;

        // 提取入参对象
        long bid = BookIdCodec.decode(id);

        // 获取书籍集合
        ArrayList<BookDetail> listArray = BookshelfDataManager.getInstance().getBooksByGid(bid);

        // 检索查询结果
        if (listArray.size() > 0) {

            // Returns the first non-null record. For an empty list, or one holding only nulls,
            // book ends as the last element read, which is null, so null is returned.
            for (int i = 0; i < listArray.size(); i++) {

                // 获取书籍对象
                book = listArray.get(i);

                // 检索缓存数据
                if (book != null) {

                    // 返回数据
                    return book;
                }
            }
        }

        // 返回结果
        return book;
    }


    /**
     * 更新阅读记录
     *
     * @param book (ReadProgress) 阅读记录
     */
    public void updateRecord(ReadProgress book) {

        // Records are keyed by a negative group id: if parseBookId gives 123 for the book id, gid
        // is -123. Type 4 entries skip parsing and use -1. The shelf lookup below uses Math.abs,
        // so -123 finds the record stored under 123, and type 4 looks up 1.
        long gid;

        // 提取入参对象
        if (book.type != 4) {

            gid = -NovelUtils.parseBookId(book.bookId);
        } else {
            gid = -1;
        }

        //获取书籍信息
        BookDetail bookDetail = BookshelfDataManager.getInstance().getBookByGid(Math.abs(gid));

        if (bookDetail != null) {

            // An existing record keeps all its fields; only its gId is switched to the negative
            // key before saving.
            bookDetail.gId = gid;

        } else {

            // With no record yet, a type-1 DownloadEntry with no read position is built only to
            // parse rawJson. Its latest chapter, path, cover, download info and author are copied
            // into a new type-2 record.
            DownloadEntry entry = new DownloadEntry(book.bookId, book.displayName, 1, null, book.chapterId);
            entry.parseExtra(book.rawJson);

            bookDetail = new BookDetail();
            bookDetail.gId = gid;
            bookDetail.novelName = book.displayName;
            bookDetail.latestChapter = entry.latestChapter;
            bookDetail.localPath = entry.localPath;
            bookDetail.url = entry.coverUrl;
            bookDetail.downloadInfo = entry.downloadInfo;
            bookDetail.author = entry.author;
            bookDetail.type = 2;
        }

        //保存书籍阅读记录
        BookshelfDataManager.getInstance().saveBook(bookDetail);
    }


    /*
     * 创建阅读记录
     *
     * @param book (ReadProgress) 阅读记录
     */
    public void saveEntry(ReadProgress book) {

        // 检测参数合法性
        if (book != null) {

            // 提取入参对象
            long gid = -1L;

            // 获取网络图书
            if (book.type != 4) {
                // Type 4 entries keep -1 here, but the next check skips them, so they are never
                // added to the shelf.
                gid = -NovelUtils.parseBookId(book.bookId);
            }

            // 检测对象合法性
            if (book.type != 4) {

                // 生成阅读记录
                BookDetail record = new BookDetail();

                // 保存默认数据
                record.gId = gid;
                // A new record always starts with downloadId -1, type 2 and syncFlag 1. Author and
                // cover are copied only when the progress is a DownloadEntry, and addToShelf is
                // called with true.
                record.downloadId = -1L;
                record.novelName = book.displayName;
                record.type = 2;
                record.free = book.free;
                record.syncFlag = 1;

                // 指定解析类型
                if (book instanceof DownloadEntry) {

                    // 提取详情对象
                    DownloadEntry entry = (DownloadEntry) book;

                    // 更新默认数据
                    record.author = entry.author;
                    record.url = entry.coverUrl;
                }

                // 保存阅读记录
                NovelBookShelfManager.getInstance(AdSdkManager.getContext())
                    .addToShelf(record, true);
            }
        }
    }


    /**
     * 按图书编号处理书架记录
     *
     * @param book (ReadProgress) 阅读记录
     * @return (boolean) 处理结果
     */
    public boolean deleteEntry(ReadProgress book) {

        // 检测对象合法性
        if (book != null && !TextUtils.isEmpty(book.bookId)) {

            // 提取入参对象
            long gid = -NovelUtils.parseBookId(book.bookId);

            // 处理书架记录
            return NovelBookShelfManager.getInstance(AdSdkManager.getContext()).isReadable(gid);
        }

        // 返回结果
        return false;
    }


    /**
     * 判断书籍记录类型
     *
     * @param bid (long) 图书ID
     * @return (boolean) 类型为 1 或 0 时返回 true
     */
    public boolean isDownloaded(long bid) {

        // 获取书籍对象
        BaseBookInfo bookInfo = BookshelfDataManager.getInstance().getBookByGid(bid);

        // 检测书籍是否合法
        if (bookInfo == null) {
            // A missing shelf record counts as not downloaded. Only types 0 and 1 return true, so
            // the builders give those books type 1 and all others type 2.
            return false;
        }

        // 判断记录类型
        return bookInfo.type == 1 || bookInfo.type == 0;
    }


    /**
     * 阅读记录
     *
     * @param book (ReadProgress) 阅读记录
     */
    public ReadProgress reportEntry(ReadProgress book) {

        // 获取回调接口
        ReaderCallback readerCallback = NovelUtils.getReaderCallback();

        // 保存阅读记录
        if (readerCallback != null) {

            // 保存阅读记录
            readerCallback.saveReadProgress(book);
        }

        // 返回阅读记录
        return book;
    }


    /**
     * 创建在线缓存
     *
     * @param book (BookData) 书籍数据
     */
    public ReadProgress buildCacheEntry(BookData book) {

        // 生成数据对象
        String bookId = String.valueOf(book.gId);
        String name = TextUtil.normalize(book.novelName);
        // Type 1 when the shelf record for the same gId has type 0 or 1; otherwise 2, including
        // when there is no record.
        int type = getInstance().isDownloaded(book.gId) ? 1 : 2;
        // The read position is carried in the image argument of DownloadEntry, and bookPath goes
        // into the text argument.
        String image = book.readPosition;
        String text = book.bookPath;
        String author = book.author;
        String url = book.url;
        String chapter = book.latestChapter;
        long updatetime = book.updateTime;

        // 生成结果对象，image 为空时才带上章节编号
        DownloadEntry result = new DownloadEntry(bookId, name, type, image, TextUtils.isEmpty(image) ? book.currentCid : null, text, null, null, author, url, chapter, updatetime);

        // 更新默认数据
        result.downloadInfo = book.downloadInfo;
        result.free = book.free;
        // buildRawJson runs after downloadInfo and free are assigned and before chapterName is set
        // from getCurrentChapter.
        result.rawJson = result.buildRawJson();
        result.chapterName = book.getCurrentChapter();

        // 返回结果
        return result;
    }


    /**
     * 创建阅读记录
     *
     * @param record (BookDetail) 书籍简介
     */
    public ReadProgress buildEntryFromRecord(BookDetail record) {

        // 生成数据对象
        String bookId = String.valueOf(record.gId);
        String name = TextUtil.normalize(record.novelName);
        // Same type rule as buildCacheEntry, but here the chapter id is passed whatever the read
        // position holds.
        int type = this.isDownloaded(record.gId) ? 1 : 2;
        String image = record.readPosition;
        String text = record.localPath;
        String chapterId = record.currentCid;

        String author = record.author;
        String url = record.url;
        String chapter = record.latestChapter;
        long updatetime = record.updateTime;

        // 生成结果对象
        DownloadEntry result = new DownloadEntry(bookId, name, type, image, chapterId, text, null, null, author, url, chapter, updatetime);

        // 更新默认数据
        result.downloadInfo = record.downloadInfo;
        result.free = record.free;
        result.rawJson = result.buildRawJson();

        // 添加阅读数据
        result.percentage = record.readProgress;
        result.progressRatio = record.chapterProgress;

        // 返回结果
        return result;
    }


    /**
     * 创建本地阅读记录
     *
     * @param record (BookDetail) 书籍简介
     */
    public final ReadProgress buildLocalEntry(BookDetail record) {

        // 定义处理变量
        ToastBuilder toast;

        // 获取本地文件
        File localFile = new File(record.bookPath);

        // 生成提示对象
        Context context = AdSdkManager.getContext();

        // 检测扩展卡是否可用
        if (!Environment.getExternalStorageState().equals("mounted")) {
            // Comparing with "mounted" checks for mounted external storage. Without it, or when
            // the file is missing, not a regular file or unreadable, a toast is prepared here and
            // shown after the branches. The method then returns null instead of an entry.
            toast = ToastBuilder.makeFromResource(context.getApplicationContext(), R.string.novel_common_no_sdcard);
            toast.setDuration(2);
        } else {

            // 检测本地文件是否有效
            if (!localFile.exists() || !localFile.isFile() || !localFile.canRead()) {

                // 生成提示对象
                toast = ToastBuilder.makeFromResource(context.getApplicationContext(), R.string.novel_init_fail);
                toast.setDuration(2);
            } else {

                // 生成数据对象
                String bookId = String.valueOf(record.gId);
                String name = TextUtil.normalize(record.novelName);
                // Type is taken as stored on the record, not recomputed through isDownloaded as
                // the other builders do.
                int type = record.type;
                String image = record.readPosition;
                // The path comes from a file Uri built on the checked File rather than from the
                // raw bookPath string.
                String text = Uri.fromFile(localFile).getPath();
                long downloadId = record.downloadedTime;
                long updateTime = record.downloadId;
                String download = record.downloadInfo;

                // 生成结果对象
                DownloadEntry result = new DownloadEntry(bookId, name, type, image, record.currentCid, text, downloadId, updateTime);

                // 更新默认数据
                result.downloadInfo = download;
                result.free = record.free;
                result.rawJson = result.buildRawJson();

                // 返回结果
                return result;
            }
        }

        // 显示处理结果
        toast.showLegacy(false);

        // 返回结果
        return null;
    }


}
