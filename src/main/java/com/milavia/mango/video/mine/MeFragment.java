package com.milavia.mango.video.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.data.AppPrefs;
import app.event.UserInfoChangedEvent;
import app.stats2.BaseFragment;
import app.ui.binding.FragmentMeBinding;

/**
 * The Me tab: the user's avatar, name and sign, refreshed when the user info changes.
 */
public class MeFragment extends BaseFragment {

    public FragmentMeBinding binding;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = FragmentMeBinding.inflate(inflater, container, false);
        updateUserInfo();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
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
