package clipboard;

/** A speaker of the read-aloud engine, with the statistics tags of its picked and unpicked states. */
public class VoicePlayItem {
    public final String onTag;
    public final String offTag;

    public VoicePlayItem(String onTag, String offTag) {
        this.onTag = onTag;
        this.offTag = offTag;
    }
}
