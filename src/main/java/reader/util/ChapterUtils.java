/*
 * Static helpers over chapter entries and the session's chapter catalog. Catalog lookups read
 * NovelSession content cast to CatalogHolder and return false or an empty string when content or
 * catalog is missing. URL lookups depend on the pirated-read experiment: in it they use the reader
 * view's current chapter item, otherwise values stored with the first chapter.
 * normalizeChapterTitles rewrites Chinese numeral chapter numbers as Arabic digits in place, and
 * the temp file helpers share one path format.
 */
package reader.util;

import android.text.TextUtils;

import app.reader.chapter.ChapterEntry;

import app.reader.menu.ReaderUtils;

import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.pagination.state.BookContent;

import reader.session.NovelSession;

import java.io.File;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chapter related helpers that share the logic used by the litereader module.
 */
public abstract class ChapterUtils {

    /**
     * Each rule pairs a regex with its replacement: three or more spaces before a newline collapse
     * to the newline alone.
     */
    public static String[][] replaceRules = {
            {" {3,}\\n", "\n"},
    };

    /**
     * Null gives -2; a nonzero index is returned as is; otherwise status_code from the JSON in
     * contentKey is parsed. Missing status or a JSONException gives -2 without chapterUrl, else 0.
     */
    public static int getStatusCode(ChapterEntry chapter) {
        if (chapter == null) {
            return -2;
        }
        int code = chapter.index;
        if (code != 0) {
            return code;
        }

        String content = chapter.contentKey;
        try {
            String status = new JSONObject(content).optString("status_code");
            if (!TextUtils.isEmpty(status)) {
                return Integer.parseInt(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(chapter.chapterUrl)) {
            return -2;
        }
        return 0;
    }

    /**
     * firstPage picks the last index, e.g. 12 chapters gives 11; the URL search runs only while
     * index is still negative (firstPage false or an empty catalog), and no match gives -1.
     */
    public static int indexOfChapter(ChapterCatalog catalog, String url, boolean firstPage) {
        int index = -1;
        if (catalog != null) {
            if (firstPage) {
                index = catalog.chapters.size() - 1;
            }
            if (index < 0 && !TextUtils.isEmpty(url)) {
                for (int i = 0; i < catalog.chapters.size(); i++) {
                    ChapterCatalog.ChapterItem item = catalog.getItem(i);
                    if (item != null && url.equals(item.url)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    public static boolean isLastChapter(int index) {
        BookContent content = NovelSession.getInstance().content;
        if (content == null) {
            return false;
        }
        ChapterCatalog catalog = ((CatalogHolder) content).catalog;
        if (catalog == null) {
            return false;
        }
        // True only for the catalog's final index, e.g. 9 in a 10-chapter catalog.
        return index == catalog.chapters.size() - 1;
    }

    public static String getCurrentChapterUrl() {
        BookContent content = NovelSession.getInstance().content;
        if (content == null) {
            return "";
        }
        ChapterCatalog catalog = ((CatalogHolder) content).catalog;
        if (catalog == null) {
            return "";
        }
        // Outside the pirated-read experiment, or without a reader view or book, url stays null
        // and null is returned rather than an empty string.
        String url = null;
        Book book = NovelSession.getInstance().book;

        LiteReaderActivity activity = ReaderUtils.getActivity();
        LiteReaderView readerView = activity != null ? activity.getReaderView() : null;
        if (readerView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterCatalog.ChapterItem item = catalog.getItem(readerView.getCurrentTextPageChapterIndex());
            if (item == null) {
                return "";
            }
            url = item.url;
        }
        return url;
    }

    public static String getSourceUrl() {
        BookContent content = NovelSession.getInstance().content;
        if (content == null) {
            return "";
        }
        ChapterCatalog catalog = ((CatalogHolder) content).catalog;
        if (catalog == null) {
            return "";
        }
        String result = null;
        Book book = NovelSession.getInstance().book;

        LiteReaderActivity activity = ReaderUtils.getActivity();
        LiteReaderView readerView = activity != null ? activity.getReaderView() : null;
        // In the experiment the current chapter's url is returned directly; otherwise sourceUrl is
        // read from the first item's info JSON, where optString yields an empty string if the key
        // is absent.
        if (readerView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterCatalog.ChapterItem item = catalog.getItem(readerView.getCurrentTextPageChapterIndex());
            if (item == null) {
                return "";
            }
            return item.url;
        } else {
            ChapterCatalog.ChapterItem first = catalog.getItem(0);
            if (first != null) {
                String info = first.info;
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject twinfo = new JSONObject(info);
                        result = twinfo.optString("sourceUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result = null;
                    }
                }
            }
        }
        // A parse failure or missing first item leaves result null, which is turned into an empty
        // string.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Edits the list in place. Empty titles are left unchanged. Each other title has its first '?'
     * replaced by a space and is split on spaces; a first token of at least 3 characters
     * containing 第 has its numerals converted. Only the second token is kept as the name, so "第三章
     * A B" becomes "第3章 A".
     */
    public static void normalizeChapterTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            int N = titles.size();
            for (int i = 0; i < N; i++) {
                String t = titles.get(i);
                if (TextUtils.isEmpty(t)) {
                    String serror = "chapter info at " + i + " is empty";
                    continue;
                }
                try {
                    // The regex \? matches one literal question mark.
                    t = t.replaceFirst("\\?", " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(t)) {
                    String[] digit = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
                    String[] twdigit = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
                    String[] unit = new String[]{"十", "百", "千", "万", "亿"};
                    String[] twunit = new String[]{"拾", "佰", "仟", "万", "亿"};

                    String[] result = t.split(" ");
                    if (result.length >= 2 && !TextUtils.isEmpty(result[0]) && result[0].length() >= 3) {
                        int q = result[0].indexOf("第");

                        if (q != -1) {
                            String num = "";
                            try {
                                // The text between 第 and the token's last character is taken, e.g.
                                // "第十二章" gives "十二".
                                num = result[0].substring(q + 1, result[0].length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(num)) {
                                int number = 0;
                                // Splitting on the empty pattern gives one string per character;
                                // any empty element is skipped by the check below.
                                String[] nber = num.trim().split("");
                                int L = nber.length;

                                // Trace "二十三": 二 sets number1 2, 十 multiplies it to 20, number
                                // becomes 20; 三 sets number1 3, the end is reached, and number
                                // becomes 23.
                                for (int j = 0; j < L; j++) {
                                    if (TextUtils.isEmpty(nber[j])) {
                                        continue;
                                    }
                                    int number1 = 0;
                                    int start = j;
                                    for (int k = 0; k < 10; k++) {
                                        if (digit[k].equals(nber[j]) || twdigit[k].equals(nber[j])) {
                                            number1 = k;
                                            j++;
                                            break;
                                        } else if ("两".equals(nber[j])) {
                                            number1 = 2;
                                            j++;
                                            break;
                                        }
                                    }
                                    if (j < L) {
                                        boolean unitFound = false;
                                        for (int m = 0; m < 5; m++) {
                                            if (unit[m].equals(nber[j]) || twunit[m].equals(nber[j])) {
                                                // A unit with no digit before it and nothing counted
                                                // yet adds 10 to the m+1 power, so "十二" gives 10
                                                // then 12.
                                                if (!(number != 0 || number1 != 0)) {
                                                    number += Math.pow(10, m + 1);
                                                }
                                                // Math.pow returns a double; the compound assignment
                                                // casts the product back to int.
                                                number1 *= Math.pow(10, m + 1);
                                                unitFound = true;
                                                break;
                                            }
                                        }
                                        // A digit with no unit after it: revisit the next character.
                                        if (!unitFound && j > start) {
                                            // Steps back so the next pass rereads the character
                                            // that followed the digit.
                                            j--;
                                        }
                                        String debug = "number is: " + number1;
                                        number += number1;
                                        continue;
                                    } else {
                                        number += number1;
                                        break;
                                    }
                                }
                                // When no numeral was recognized, number stays 0 and the title
                                // keeps only the '?' replacement.
                                if (number != 0) {
                                    t = "第" + number + "章 " + result[1];
                                }
                            }
                        }
                    }
                }
                titles.set(i, t);
            }
        }
    }

    /**
     * 删除临时文件
     */
    public static void deleteTempFile(String fileName) {
        // The path comes from getTempFilePath, and the file is deleted only when it exists.
        String localTempPath = getTempFilePath(fileName);
        File file = new File(localTempPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getTempFilePath(String fileName) {
        // The path is the temp files directory, a separator, the name and ".txt", e.g. name "abc"
        // ends in "abc.txt".
        return Paths.TempFilesDirectoryOption().d() + File.separator + fileName + ".txt";
    }

}
