package impl.client.novel.api.reader;

/** Hears how the multi-role listening dialog ended; [tts] gives it its members. */
public interface TtsMultiRoleListener {
}
