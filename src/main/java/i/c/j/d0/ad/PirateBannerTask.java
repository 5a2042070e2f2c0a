/*
 * Runnable that loads the banner's URL into its pirated-banner image view and logs a trace. It
 * does nothing when the banner has no such view. The URL is read when run executes, not when the
 * task is created, so a later change to bannerUrl is picked up.
 */
package i.c.j.d0.ad;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.novel.NovelLog;

/**
 * 广告处理逻辑类
 */
public class PirateBannerTask implements Runnable {

    public final ReaderOperateBannerView banner;

    @Override
    public void run() {
        NovelContainerImageView imageView = (NovelContainerImageView) banner.findViewById(R.id.ad_pirated_banner);

        if(imageView != null) {
            imageView.setImageURI(banner.bannerUrl);
            NovelLog.trace("ReaderOperateBannerView");
        }
    }

    public PirateBannerTask(ReaderOperateBannerView readerOperateBannerView) {
        this.banner = readerOperateBannerView;
    }
}
