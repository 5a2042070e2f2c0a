/*
 * Collects what a whole-book download needs: the request's result code, the free flag and the
 * size.
 */
package app.core.novel.reader.download;

/**
 * What a whole-book download would take: the catalog request's result (code 100: the catalog came,
 * 101: not bought, 200: not signed in), whether every chapter is free and the size in bytes (-1 or 0:
 * not known).
 */
public class DownloadSummary {
    /** The request's result. */
    public static class Result {
        public int code;
    }

    public final Result result = new Result();
    /**
     * Starts true so that one paid chapter, folded in, turns it false.
     */
    public boolean free = true;
    /**
     * -1 until a size is set.
     */
    public long size = -1;

    public void setSize(long size) {
        this.size = size;
    }
}
