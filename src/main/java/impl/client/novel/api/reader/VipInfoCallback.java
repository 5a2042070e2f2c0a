package impl.client.novel.api.reader;

/** Takes the answer to ReaderCallback.requestVipInfo; it has no members, and nothing in the build answers it. */
public interface VipInfoCallback {
}
