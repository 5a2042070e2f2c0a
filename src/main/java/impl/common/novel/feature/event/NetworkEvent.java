package impl.common.novel.feature.event;

/** The device's network came or went. */
public class NetworkEvent {
}
