package impl.client.novel.api.reader;

/** Hears how the multi-role listening dialog ended; it has no members, and only TtsEngineListener implements it. */
public interface TtsMultiRoleListener {
}
