/*
 * Shared types for loading book content: the format kinds, the load states, and LoadResult, which
 * carries a changed cursor, the one before it, a count, a message, a page status and a ready flag.
 */
package app.pagination.state;

import app.pagination.model.PageData;

import app.reader.menu.ReaderUtils;

import app.reader.page.TextCursor;

public interface BookContent {

    enum BookFormatKind {
        ORGANIZED_ONLINE,
        PLAIN_OFFLINE,
        ORGANIZED_OFFLINE,
        ORGANIZED_MIXTURE,
        LOCAL_TXT
    }

    enum LoadState {
        READY,
        PREPARING,
        EMPTY,
        FAILED_NETWORK_DATA_ERROR,
        FAILED_NETWORK_SITE_ERROR,
        FAILED_LOCAL_DATA_ERROR,
        FAILED_LOGIN_ERROR,
        FAILED_PAY_ERROR,
        FAILED_INTRODUCE_ERROR
    }

    class LoadResult {
        public TextCursor change;
        public int count;
        public String message;
        public TextCursor prevChange;
        public boolean ready;
        public PageData.PageStatus status;

        public LoadResult(TextCursor change, int count, String message) {
            this.change = change;
            this.count = count;
            this.message = message;
        }

        public void setReady(boolean ready) {
            // ready is stored as true only if ReaderUtils.isAvailable() also holds, so
            // setReady(true) can still leave isReady() false.
            this.ready = ready && ReaderUtils.isAvailable();
        }

        public boolean isReady() {
            return this.ready;
        }
    }
}
