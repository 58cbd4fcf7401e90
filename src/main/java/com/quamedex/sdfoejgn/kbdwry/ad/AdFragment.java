package com.quamedex.sdfoejgn.kbdwry.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments. No ad network is wired in: feed ads leave their container empty,
 * and every "show an ad, then act" calls its close callback at once.
 */
public abstract class AdFragment extends Fragment {
    protected Activity activity, mActivity;
    protected Context context, mContext;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void init() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = mContext = context;
        activity = mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        init();
        return view;
    }

    protected void showFeedAd(FrameLayout container) {
    }

    protected void showAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }

    protected void requestPendingAction() {
        handlePendingAction();
    }

    protected void handlePendingAction() {
    }
}
