/*
 * Shows channels as swipeable tabs, each hosting a video list for one channel id. On view creation
 * it reads the cached channels from DataRepository, drops three named channels and builds the
 * pager and tab strip from the rest. It then fetches channels from the API, which replaces the
 * cache and saves two named channels' ids in AppPrefs. A fetched list reaches the tabs only when
 * the view is next created, since the adapter reads the field filled at creation.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;


import app.data.ApiCallback;
import app.data.ApiClient;
import app.data.AppPrefs;
import app.data.dao.DataRepository;
import app.data.entity.Channel;
import app.event.FoundPageLoadEvent;
import app.stats.UmengReport;
import app.stats2.BaseFragment;
import app.ui.binding.HomeFoundBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现页：按频道分 Tab 展示视频列表。
 * 频道 ID 保存规则：
 * - rcnelid: 来自「精选」频道
 * - beacon id: 来自「美女」频道
 */
public class ChannelFragment extends BaseFragment {

    public HomeFoundBinding binding;
    /**
     * Backing list for the adapter's count, titles and pages, so tab positions index into the
     * filtered list.
     */
    public List<Channel> channels = new ArrayList<>();

    public ChannelFragment() {
        new HashSet<>(Arrays.asList(0));
    }

    public static ChannelFragment newInstance() {
        Bundle args = new Bundle();
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Lazy load only posts the event; any loading is left to its subscribers.
        EventBus.getDefault().post(new FoundPageLoadEvent());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFoundBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The removal below edits this list in place, so the repository must return a modifiable
        // list or remove throws UnsupportedOperationException. Example: cached 精选, 美女, 两性, 搞笑
        // leave one tab, 搞笑.
        channels = DataRepository.getChannels();

        // 发现页移除「精选」「美女」「两性」Tab
        Iterator<Channel> it = channels.iterator();
        while (it.hasNext()) {
            Channel c = it.next();
            if ("精选".equals(c.channelName) || "美女".equals(c.channelName) || "两性".equals(c.channelName)) it.remove();
        }

        // Behavior flag 1 lets only the visible page reach the resumed state; each page is a
        // VideoListFragment built from its channel's id.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() { return channels.size(); }
            @Override
            public CharSequence getPageTitle(int position) { return channels.get(position).channelName; }
            @Override
            public Fragment getItem(int position) {
                Channel ch = channels.get(position);
                return VideoListFragment.newInstance(ch.channelId);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Channel ch = channels.get(tab.getPosition());
                openChannel(ch);
                onTabChanged(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after the pager is set up, so the tabs first show the cached list while the fresh
        // one is requested.
        loadChannels();
    }

    public final void onTabChanged(int position) {
    }

    public final void openChannel(Channel ch) {
        UmengReport.reportLandscapeCategory(ch.channelName, ch.channelId);
    }

    public final void loadChannels() {
        ApiClient.enqueueCall(ApiClient.getApi().getChannels(), new ApiCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channelList) {
                // When isActive() reports false the response is dropped; a null or empty list
                // leaves the cache and saved ids untouched.
                if (!isActive()) return;
                if (channelList == null || channelList.isEmpty()) {
                    return;
                }
                // 保存最新频道列表，并记录「精选」「美女」频道 ID
                DataRepository.replaceChannels(channelList);

                // Matches exact names, and a repeated name lets the later channel's id win.
                // Example: 精选 id 3, 美女 id 7, 搞笑 id 9 store 3 as the rcnelid and 7 as the beacon
                // id.
                for (Channel c : channelList) {
                    if ("精选".equals(c.channelName)) {
                        AppPrefs.setRcnelid(c.channelId);
                    } else if ("美女".equals(c.channelName)) {
                        AppPrefs.setBeaconId(c.channelId);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t, boolean isNetworkError) {
            }
        });
    }
}
