package novel.pending;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The reader's page-view reporting (app.novel.reader.bonus.ReaderPvReporter, [rewards]): the read permission of each chapter reported, which the content service clears when another book loads. This is the plain form the build's callers need of a first-commit class still out of the build; it goes when that class comes in (its importers' lines then name it again). */
public class ReaderPvReporter {
    private static final ReaderPvReporter INSTANCE = new ReaderPvReporter();
    public final Map<String, String> cidPermissions = new ConcurrentHashMap<>();

    public static ReaderPvReporter getInstance() {
        return INSTANCE;
    }

    public void clearPermissions() {
        cidPermissions.clear();
    }
}
