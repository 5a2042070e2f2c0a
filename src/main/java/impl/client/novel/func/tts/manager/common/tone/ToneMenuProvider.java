package impl.client.novel.func.tts.manager.common.tone;

import app.runtime.AppRuntime;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

/** Makes the reader's listening-voice menu. */
public class ToneMenuProvider {
        private static final ToneMenuProvider INSTANCE = new ToneMenuProvider();

        public static ToneMenuProvider getInstance() {
            return INSTANCE;
        }

    public ToneMenuView create() {
        return new ToneMenuView(AppRuntime.getAppContext());
    }
}
