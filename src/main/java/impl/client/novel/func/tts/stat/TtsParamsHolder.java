/*
 * Shared holder that keeps the last parameters as text.
 */
package impl.client.novel.func.tts.stat;

/** The listening parameters the reader gave last (JSON text). */
public class TtsParamsHolder {
    public String params = "";

        private static final TtsParamsHolder INSTANCE = new TtsParamsHolder();

        public static TtsParamsHolder getInstance() {
            return INSTANCE;
        }

    public void update(Object params) {
        // Null becomes the empty string so params is never null; any other object is stored
        // through its toString.
        this.params = params == null ? "" : params.toString();
    }
}
