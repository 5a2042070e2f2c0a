/*
 * onCreateView registers on EventBus, builds the binding and wires every entry. onResume refreshes
 * the history strip, and onDestroyView unregisters. The user info is redrawn from AppPrefs at
 * creation and on each UserInfoChangedEvent.
 */
package com.milavia.mango.video.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.data.AppPrefs;
import app.data.dao.DataRepository;
import app.event.UserInfoChangedEvent;
import app.stats2.BaseFragment;
import app.ui.binding.FragmentMeBinding;

/**
 * The Me tab: the user's avatar, name and sign, refreshed when the user info changes; the strip
 * of recently watched videos, refreshed each time the tab shows; the entries to the user info,
 * history, collect, download record, wallpaper, settings and about screens.
 */
public class MeFragment extends BaseFragment {

    /** How many videos the history strip shows. */
    public static final int HISTORY_COUNT = 10;

    public FragmentMeBinding binding;
    public VideoHistoryAdapter historyAdapter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered per view and unregistered in onDestroyView. A recreated view therefore
        // registers again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this);
        binding = FragmentMeBinding.inflate(inflater, container, false);
        // Uses binding, so this call must follow the inflate.
        updateUserInfo();
        historyAdapter = new VideoHistoryAdapter(getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(historyAdapter);
        // Both the avatar and the edit button open the user info screen.
        binding.avatar.setOnClickListener(v -> UserInfoActivity.start(getActivity()));
        binding.edit.setOnClickListener(v -> UserInfoActivity.start(getActivity()));
        binding.historyMore.setOnClickListener(v -> HistoryActivity.start(getActivity()));
        binding.history.setOnClickListener(v -> HistoryActivity.start(getActivity()));
        binding.collect.setOnClickListener(v -> CollectActivity.start(getActivity()));
        binding.downloadRecord.setOnClickListener(v -> DownloadRecordActivity.start(getActivity()));
        binding.myWallpaper.setOnClickListener(v -> WallpaperActivity.start(getActivity()));
        binding.setting.setOnClickListener(v -> SettingsActivity.start(getActivity()));
        binding.about.setOnClickListener(v -> AboutActivity.start(getActivity()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so videos watched in the meantime appear. Only the first
        // HISTORY_COUNT videos are loaded.
        historyAdapter.updateVideos(DataRepository.getVideoList(0, HISTORY_COUNT));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes keeps onUserInfoChanged from writing to a binding
        // that is no longer shown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        updateUserInfo();
    }

    public final void updateUserInfo() {
        binding.name.setText(AppPrefs.getUserName());
        binding.sign.setText(AppPrefs.getUs());
        binding.avatar.setImageURI("file://" + AppPrefs.getUserAgent());
    }
}
