package impl.client.novel.api.reader;

/** Takes the answer to ReaderCallback.requestVipInfo; [pay] gives it its members. */
public interface VipInfoCallback {
}
