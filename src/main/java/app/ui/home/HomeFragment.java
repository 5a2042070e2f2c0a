/*
 * Hosts the home screen: a two-tab pager with the channel browser at position 0 and a recommended
 * video list at position 1, plus search and avatar buttons. The view opens on the recommended tab,
 * whose channel id is the one ChannelFragment saves after fetching channels. EventBus registration
 * spans the view's lifetime because the subscribers touch the binding; a paid-user event jumps
 * back to the recommended tab and requests a refresh.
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

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.mine.MeActivity;
import com.milavia.mango.video.search.SearchActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import app.data.AppPrefs;
import app.event.PaidUserIdentifiedEvent;
import app.event.PaidUserRefreshEvent;
import app.event.UserInfoChangedEvent;
import app.stats.StatHelper;
import app.stats2.BaseFragment;
import app.ui.binding.HomeBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    public HomeBinding binding;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = HomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        return root;
    }

    public final void updateAvatar() {
        binding.avatar.setVisibility(AppPrefs.isLiveEnabled() ? View.VISIBLE : View.GONE);
        binding.avatar.setImageURI("file://" + AppPrefs.getUserAgent());
    }

    @Subscribe
    public void onPaidUserIdentified(PaidUserIdentifiedEvent msg) {
        // Resets the stored page index, switches to the recommended page without animation, then
        // posts PaidUserRefreshEvent 500 ms later through the pager's message queue rather than
        // immediately.
        AppPrefs.resetChannelPageIndex();
        binding.viewPager.setCurrentItem(1, false);
        binding.viewPager.postDelayed(() -> {
            EventBus.getDefault().post(new PaidUserRefreshEvent());
        }, 500);
    }

    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent msg) {
        updateAvatar();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so no handler reaches the binding afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search button starts as an animated GIF; a tap swaps it for the static icon.
        Glide.with(binding.search).asGif().load(R.drawable.ic_search_animate).into(binding.search);

        binding.search.setOnClickListener(this::onSearchClick);
        binding.avatar.setOnClickListener(this::onMeClick);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                // The adapter asks for a page only when the fragment manager holds none for it, so
                // the recommended page keeps the rcnelid stored at that moment.
                if (position == 0) return ChannelFragment.newInstance();
                else return VideoListFragment.newInstance(AppPrefs.getRcnelid());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.found) : getString(R.string.recommend);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        binding.viewPager.setAdapter(adapter);
        // Tabs mirror the adapter's two titles; the pager is then moved to position 1 so the
        // recommended tab opens first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 默认切到推荐页
        binding.viewPager.setCurrentItem(1, false);
        updateAvatar();
    }

    @Override
    public void lazyLoad() {

    }

    private void onSearchClick(View v) {
        binding.search.setImageResource(R.drawable.ic_search_btn);
        SearchActivity.start(getActivity());
        StatHelper.logEvent("search_entry_click");
    }

    private void onMeClick(View v) {
        MeActivity.start(getActivity());
    }
}
