/*
 * Supplies a callback object for the download button; it has no members of its own and ignores the
 * manager argument.
 */
package novel.ad.player;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

/**
 * 下载按钮回调适配器
 */
public class DownloadCallbackAdapter implements NovelAdInnerDownloadBtnView.e_2 {
    public DownloadCallbackAdapter(NovelAdPlayerManager manager) {}
}
