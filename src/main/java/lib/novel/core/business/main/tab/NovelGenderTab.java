/*
 * A web tab whose title and address depend only on the gender chosen at construction.
 */
package lib.novel.core.business.main.tab;

import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import novelsdk.core.base.util.net.env.NovelNavigator;

/** The book store page for male or female readers, a web page of the content server. */
public class NovelGenderTab extends NovelWebTab {

    public final NovelHomeActivity.Gender gender;
    public final BdPagerTabHost tabHost;

    public NovelGenderTab(Context context, NovelHomeActivity.Gender gender, BdPagerTabHost tabHost) {
        super(context);
        this.gender = gender;
        this.tabHost = tabHost;
    }

    @Override
    public String getTabTitle() {
        // Any gender other than MALE gets the female title.
        return context.getString(gender == NovelHomeActivity.Gender.MALE ? R.string.novel_male : R.string.novel_female);
    }

    @Override
    public String getTabUrl() {
        // With a base B this is B/boxnovel/male or B/boxnovel/female.
        String url = NovelNavigator.getHomeBaseUrl() + "/boxnovel/" + (gender == NovelHomeActivity.Gender.MALE ? "male" : "female");
        // Uri.encode escapes the whole address, slashes and colons included, so buildUrl receives
        // it as a single encoded component.
        return NovelHomeActivity.buildUrl(Uri.encode(url));
    }
}
