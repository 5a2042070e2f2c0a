/*
 * Plain mutable data with no logic. DownloadAdapter keeps the one from the latest price answer.
 */
package impl.common.novel.feature.account.vip.model;

/** What a book's price answer tells of the reader: a VIP member (vipFlag 1), every chapter kept already, the tip's link. */
public class VipInfo {
    public int vipFlag;
    public boolean downloadedAll;
    public String tipText;
}
