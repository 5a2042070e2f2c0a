package impl.client.novel.func.tts.manager.common.speed;

import app.runtime.AppRuntime;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

/** Makes the reader's listening-speed menu. */
public class SpeedMenuProvider {
        private static final SpeedMenuProvider INSTANCE = new SpeedMenuProvider();

        public static SpeedMenuProvider getInstance() {
            return INSTANCE;
        }

    public SpeedMenuView create() {
        return new SpeedMenuView(AppRuntime.getAppContext());
    }
}
