/*
 * Checks app-detail blocks in an ad response before display and binds an AppInfo's fields to
 * detail views. The static checks remove a section whose first item's model fails isComplete() and
 * show that item's title instead. An instance holds a model and a url; each binder shows its view
 * with a model value or hides it when the value is empty. The privacy and permission binders
 * attach click listeners that call back into onActionClick, which opens the shown link and reports
 * the click with the url.
 */
package novel.download.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import app.novel.reader.ad.AdUtils;
import app.info.AppInfo;
import app.novel.ad.AdResponse;
import app.novel.reader.ad.model.AdResponseData;
import app.novel.reader.ad.model.DetailBlock;
import app.novel.reader.ad.model.DetailItem;
import app.novel.reader.ad.model.DetailSection;
import ad.source.ActionSource;

import app.browser.sailor.adapter.ResourceUtils;
import app.util.text.StringUtils;

import novel.ad.action.ActionLauncher;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 应用详情数据绑定到对应的 TextView 等控件。
 */
public class DetailInfoBinder {

    public AppInfo model;
    /**
     * The url is passed to ActionLauncher.launch on each privacy or permission click; it is never
     * opened itself.
     */
    public String url;

    public DetailInfoBinder(AppInfo model, String url) {
        this.url = url;
        this.model = model;
    }

    /**
     * Checks the block AdUtils.getFirstBlock returns and, only when there are exactly two
     * sections, the first block of the second section. With no second block it returns the first
     * result, otherwise true.
     */
    public static boolean checkAndHandle(AdResponse response) {
        DetailBlock plugin = AdUtils.getFirstBlock(response);
        DetailBlock first = null;
        AdResponseData data;
        List<DetailSection> sections;
        if (response != null
                && (data = response.data) != null
                && (sections = data.sections) != null
                && sections.size() == 2) {
            DetailSection section = sections.get(1);
            if (section != null && section.blocks != null && section.blocks.size() != 0) {
                first = section.blocks.get(0);
            }
        }
        boolean result = checkAndShowError(plugin, 0, response);
        if (first == null) {
            return result;
        }
        // A failed first check removed section 0, shifting the second section to index 0: sections
        // [A, B] with A failing become [B], so B is checked at 0.
        checkAndShowError(first, result ? 1 : 0, response);
        return true;
    }

    /**
     * 异常检测，应用信息不完整时移除 index 处的区块并返回 false
     */
    public static boolean checkAndShowError(DetailBlock block, int index, AdResponse response) {
        // A missing block, item list, first item or model counts as a pass, and nothing is
        // removed.
        if (block == null) {
            return true;
        }
        List<DetailItem> items = block.items;
        if (items == null || items.size() == 0) {
            return true;
        }
        DetailItem item = items.get(0);
        if (item == null) {
            return true;
        }
        AppInfo model = item.appInfo;
        // Only the first item is inspected, and only a present model with isComplete() false
        // fails.
        if (model == null || model.isComplete()) {
            return true;
        }
        // A null response or data skips the removal, but the title is still shown and false
        // returned.
        if (response != null) {
            AdResponseData data = response.data;
            if (data != null) {
                data.sections.remove(index);
            }
        }
        String title = item.title;
        if (TextUtils.isEmpty(title)) {
            title = item.fallbackTitle;
        }
        ActionLauncher.showTitle(block.tag, title);
        return false;
    }

    /**
     * Shows an item's title the same way without touching any response; a null item does nothing.
     */
    public static void showTitleToast(DetailItem model) {
        if (model == null) {
            return;
        }
        String text = model.title;
        if (TextUtils.isEmpty(text)) {
            text = model.fallbackTitle;
        }
        ActionLauncher.showTitle(model.tag, text);
    }

    public static boolean isEmptyDetail(AppInfo model) {
        if (model == null) {
            return true;
        }
        return model.isComplete();
    }

    /**
     * Id 0 is privacy and id 1 permission; other ids do nothing, and an empty link opens and
     * reports nothing.
     */
    public void onActionClick(int id) {
        switch (id) {
            case 0:
                if (model == null) {
                    return;
                }
                // The privacy click opens developer.website, which bindPrivacy displays.
                if (model.developer != null && !TextUtils.isEmpty(model.developer.website)) {
                    ResourceUtils.openUrl(model.developer.website);
                    ActionLauncher.launch(ActionSource.APP_PRIVACY, url);
                }
                break;
            case 1:
                if (model == null) {
                    return;
                }
                // The permission click opens detail.link, which bindPermission displays.
                if (model.detail != null && !TextUtils.isEmpty(model.detail.link)) {
                    ResourceUtils.openUrl(model.detail.link);
                    ActionLauncher.launch(ActionSource.APP_PERMISSION, url);
                }
                break;
        }
    }

    public void bindName(TextView title) {
        // A null view or model returns without changing visibility; otherwise an empty appName
        // hides the view.
        if (title == null || model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.appName)) {
            title.setVisibility(View.VISIBLE);
            title.setText(model.appName);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void bindAuthor(TextView author) {
        if (author == null || model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.developerName)) {
            author.setVisibility(View.VISIBLE);
            author.setText(model.developerName);
        } else {
            author.setVisibility(View.GONE);
        }
    }

    public void bindRating(NovelRatingStarView starView, TextView tvRating) {
        if (tvRating == null || model == null) {
            return;
        }
        if (model.clampRating()) {
            starView.setVisibility(View.VISIBLE);
            tvRating.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.0");
            // The text shows the rounded rating with one decimal while the stars get the exact
            // value: 4.6 displays as "5.0" with stars at 4.6.
            String value = df.format(Math.round(model.rating));
            starView.setRate((float) model.rating);
            tvRating.setText(value);
        } else {
            starView.setVisibility(View.GONE);
            tvRating.setVisibility(View.GONE);
        }
    }

    public boolean isValid() {
        if (model == null) {
            return false;
        }
        return model.isUsable();
    }

    public void bindPermission(TextView permission) {
        if (permission == null || model == null) {
            return;
        }
        // The visible text is the link itself, and the listener sends id 1 so onActionClick opens
        // that same link.
        if (model.detail != null && !TextUtils.isEmpty(model.detail.link)) {
            permission.setVisibility(View.VISIBLE);
            permission.setText(model.detail.link);
            permission.setOnClickListener(new PermissionClickListener(this));

        } else {
            permission.setVisibility(View.GONE);
        }

    }

    public void bindVersion(TextView version) {
        if (version == null || model == null) {
            return;
        }
        // A summary not starting with "版本" gets the "版本 " prefix: "2.1.0" becomes "版本 2.1.0",
        // while "版本2.1.0" stays unchanged.
        if (!TextUtils.isEmpty(model.summary)) {
            String text = model.summary;
            if (!text.startsWith("版本")) {
                text = StringUtils.concat("版本 ", text);
            }
            version.setVisibility(View.VISIBLE);
            version.setText(text);
        } else {
            version.setVisibility(View.GONE);
        }
    }

    public void bindPrivacy(TextView privacy) {
        if (privacy == null || model == null) {
            return;
        }
        // The website is the visible text, and the listener sends id 0 so onActionClick opens that
        // same website.
        if (model.developer != null && !TextUtils.isEmpty(model.developer.website)) {
            privacy.setVisibility(View.VISIBLE);
            privacy.setText(model.developer.website);
            privacy.setOnClickListener(new PrivacyClickListener(this));

        } else {
            privacy.setVisibility(View.GONE);
        }
    }
}
