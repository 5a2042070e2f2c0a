/*
 * Runs the chapter, book and no-ad purchase flows through one shared instance. Purchase requests
 * go out as BuyRequest tasks whose callbacks read the callback field when replies arrive.
 * buyChapter and buyBook wait for a status "1" reply and then call confirmBuy, whose reply ends in
 * onPayStatus or onPayFailed. setPayContext, payMode and chapterCount keep the last purchase so
 * retryPay can repeat it, while preview and no-ad requests report to handlers passed in by the
 * caller.
 */
package app.novel.pay.preview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.novel.ChapterMeta;
import app.novel.NovelLog;
import app.novel.bookshelf.BookshelfDataManager;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import novel.util.NovelUtils;
import app.service.model.BuyResultInfo;
import sdk.novel.reader.data.model.ChapterInfo;
import app.service.task.BatchBuyInfoTask;
import app.service.task.BuyBookTask;
import app.service.task.BuyChapterTask;
import app.service.task.ConfirmBuyTask;
import app.service.task.PayTask;
import app.service.task.SingleBuyInfoTask;
import app.core.net.AdLoadCallback;
import app.core.net.BuyRequest;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.pay.model.BuyMoreInfo;
import app.novel.sdk.reader.common.adfree.NoAdPayListener;
import app.novel.sdk.reader.common.adfree.ShelfNoAdPayListener;
import i.c.j.d0.payment.PolymerPurchase;
import kotlin.Unit;

public final class PayManager {
    /**
     * Chapter count reused by retryPay when payMode is 1.
     */
    public int chapterCount;
    public ChapterEntry chapterInfo;
    /**
     * Selects the retryPay path: 0 doPay, 1 buyChapter, 2 buyBook; other values, such as the 3 set
     * by PayPreviewCallback, retry nothing.
     */
    public int payMode;
    /**
     * Read by the request callbacks when a reply arrives; while it is null, results are dropped.
     */
    public PayCallback callback;
    public static PayManager instance;

    public long aGid;

    public ContentValues params = new ContentValues();

    public String buyType;

    public interface PayCallback {
        void onPayFailed();

        void onPayInfo(BuyMoreInfo buyMoreInfo);

        void onPayStatus(int status);
    }

    /**
     * Starts a purchase of the given buy type for the current chapter; an autobuy of -1 means the
     * book's setting is read from the bookshelf.
     */
    public void doPay(String buyType, long aGid, ChapterEntry chapterCurrent, int autobuy) {
        String autoBuyValue;
        // Maps buyType to the scope sent with the request: "all" stays "all", "chapter" becomes
        // "one", and anything else becomes empty.
        String chapterScope = "all";
        if (!TextUtils.equals("all", buyType)) {
            chapterScope = TextUtils.equals("chapter", buyType) ? "one" : "";
        }
        if (autobuy == -1) {
            autoBuyValue = BookshelfDataManager.getInstance().getAutoBuy(aGid);
            try {
                // A non-numeric stored setting is only logged, which leaves autobuy at -1 for the
                // request.
                autobuy = Integer.valueOf(autoBuyValue).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String cid = "";
        if (chapterCurrent != null) {
            // The cid is read from the chapter's contentKey, with the listener metadata as the
            // fallback when that is empty; with no chapter it stays empty.
            cid = NovelUtils.optString(chapterCurrent.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterMeta chapterMeta = chapterCurrent.listener;
                if (chapterMeta != null) {
                    cid = chapterMeta.cid;
                }
            }
        }
        NovelLog.d("NovelPayManager", "doPayTask():aGid=" + aGid + " cid=" + cid + " buyType=" + buyType + " chapterInfo=" + chapterScope + " autoBuy=" + autobuy);
        BuyRequest request = new PayTask(aGid, cid, "reader", buyType, chapterScope, autobuy);
        request.callback = new PayCallbackAdapter(this);
        request.execute();
    }

    /**
     * Confirms an order with the order id and sign from a successful purchase reply; a null reply
     * is ignored.
     */
    public final void confirmBuy(BuyResultInfo resultInfo) {
        NovelLog.d("NovelPayManager", "doConfirmBuyTask()");
        if (resultInfo != null) {
            BuyRequest request = new ConfirmBuyTask(resultInfo.orderId, resultInfo.orderSign);
            request.callback = new BuyConfirmCallback(this, resultInfo);
            request.execute();
        }
    }

    public void buyBook(long aGid) {
        BuyRequest request = new BuyBookTask(aGid);
        request.callback = new PayResultCallback(this);
        request.execute();
    }

    /**
     * Unlike the other requests, this one is sent with start() instead of execute(); the caller's
     * listener gets the reply directly.
     */
    public void requestBatchPay(long aGid, String cid, int chapterIndex, int quantity, AdLoadCallback listener) {
        BuyRequest request = new BatchBuyInfoTask(aGid, cid, "reader", chapterIndex, quantity);
        request.callback = listener;
        request.start();
    }

    public void requestSinglePay(long aGid, String cid, int chapterIndex, AdLoadCallback listener) {
        BuyRequest request = new SingleBuyInfoTask(aGid, cid, "reader", chapterIndex);
        request.callback = listener;
        request.execute();
    }

    /**
     * Buys chapterCount chapters for the given book and cid; an empty cidString is replaced by the
     * chapter entry's cid, and an autobuy of -1 by the stored bookshelf setting.
     */
    public void buyChapter(long aGid, String cidString, ChapterEntry chapterInfo, int chapterCount,
                    int autobuy) {
        String cid = cidString;
        if (TextUtils.isEmpty(cidString)) {
            if (chapterInfo != null) {
                cid = NovelUtils.optString(chapterInfo.contentKey, "cid");
                if (TextUtils.isEmpty(cid)) {
                    ChapterMeta chapterMeta = chapterInfo.listener;
                    if (chapterMeta != null) {
                        cid = chapterMeta.cid;
                    }
                }
            } else {
                cid = "";
            }
        }

        if (autobuy == -1) {
            String autoBuyValue = BookshelfDataManager.getInstance().getAutoBuy(aGid);
            try {
                autobuy = Integer.valueOf(autoBuyValue).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        BuyRequest request = new BuyChapterTask(aGid, cid, "buy", "chapter", chapterCount, autobuy);
        request.callback = new BuyStatusCallback(this);
        request.execute();
    }

    /**
     * Returns false only when the current chapter's status_code parses to 103; a missing chapter,
     * a non-numeric code or any exception allows payment.
     */
    public boolean isPayAllowed(Context context) {
        try {
            ChapterEntry chapterEntry = (ChapterEntry) NovelServiceLocator.getInstance(context).invoke("getCurrentChapter");
            if (chapterEntry != null && Integer.valueOf(NovelUtils.optString(chapterEntry.contentKey, "status_code")).intValue() == 103) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Creates the shared instance lazily while holding the class lock, so concurrent first calls
     * get the same object.
     */
    public static PayManager getInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                synchronized (PayManager.class) {
                    if (instance == null) {
                        instance = new PayManager();
                    }
                }
            }
        }
        return instance;
    }

    public void setPayContext(ChapterEntry chapterEntry, String buyType, long aGid) {
        this.chapterInfo = chapterEntry;
        this.buyType = buyType;
        this.aGid = aGid;
    }

    /**
     * A payType of 1 buys the whole book with the stored aGid; any other type is handed to the
     * callback as pay info.
     */
    public void handlePreview(BuyMoreInfo buyMoreInfo) {
        if (buyMoreInfo == null) {
            return;
        }
        if (buyMoreInfo.payType == 1) {
            buyBook(this.aGid);
        } else if (this.callback != null) {
            this.callback.onPayInfo(buyMoreInfo);
        }
    }

    public void updateChapterInfo(ChapterInfo chapterInfo) {
        if (chapterInfo != null) {
            // Copies the chapter's key and value into ChapterInfo's static current slots.
            ChapterInfo.setCurrentKey(chapterInfo.getKey());
            ChapterInfo.setCurrentValue(chapterInfo.getValue());
        }
    }

    public void setCallback(PayCallback payCallback) {
        this.callback = payCallback;
    }

    /**
     * Passes the preview request to NovelNavigator together with the two String handlers for its
     * outcome.
     */
    public void requestPreview(String aGid, String cid, Float price, String source, PayCallback callback) {
        NovelNavigator.fetchPayPreview(aGid, cid, price, source, new BuyRequestSuccessHandler(this, callback),
                new BuyRequestErrorHandler(this, callback));
    }

    public boolean isPreviewShowing(Context context) {
        Object result = NovelServiceLocator.getInstance(context).invoke("isPayPreviewShowing");
        // A null result from the locator counts as not showing.
        return result != null ? (Boolean) result : false;
    }

    /**
     * Repeats the last purchase with the stored context; the autobuy of -1 makes each path read
     * the bookshelf setting again.
     */
    public void retryPay(Context context) {
        if (this.payMode == 0) {
            doPay(this.buyType, this.aGid, this.chapterInfo, -1);
        } else if (this.payMode == 1) {
            buyChapter(this.aGid, "", this.chapterInfo, this.chapterCount, -1);
        } else if (this.payMode == 2) {
            buyBook(this.aGid);
        }
    }

    /** The no-ad licence as the cashier sells it. */
    public static final String NO_AD_PRODUCT_ID = "novel_noad";
    public static final String NO_AD_PRODUCT_DESC = "小说免广告";
    /**
     * Price passed to the cashier together with the product id and description.
     */
    public static final float NO_AD_PRICE = 6f;

    /** Buys the no-ad licence from the reader page through the cashier; the listener hears how it ended. */
    public void payForNoAd(final NoAdPayListener listener) {
        purchaseNoAd("reader", listener);
    }

    /** Buys the no-ad licence from the bookshelf. */
    public void payForNoAdFromShelf(final ShelfNoAdPayListener listener) {
        purchaseNoAd("bookshelf", listener);
    }

    /**
     * appCode tells the cashier where the purchase started; the result value is not read, since
     * success only calls onPaid and failure only calls onFail.
     */
    private void purchaseNoAd(String appCode, final NoAdPayListener listener) {
        PolymerPurchase.instance.purchase(NO_AD_PRODUCT_ID, NO_AD_PRODUCT_DESC, NO_AD_PRICE, appCode,
                result -> {
                    listener.onPaid();
                    return Unit.INSTANCE;
                },
                () -> {
                    listener.onFail();
                    return Unit.INSTANCE;
                });
    }
}
