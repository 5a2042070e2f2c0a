/*
 * Eagerly created singleton whose fields are plain public slots. The static sCache is separate
 * from the instance and starts null.
 */
package impl.client.novel.feature.app.pay;

/**
 * What the reader's pay statistics need: the text at the page's bottom and the last pay
 * information; onReaderCommand sets the text, and nothing in the build sets the pay information.
 */
public class PayStatHelper {
    public static Object sCache;
    public String bottomText;
    public Object lastPayInfo;

        private static final PayStatHelper INSTANCE = new PayStatHelper();

        public static PayStatHelper getInstance() {
            return INSTANCE;
        }
}
