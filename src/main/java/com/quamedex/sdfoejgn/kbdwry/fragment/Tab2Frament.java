/*
 * Shows a four-column grid and four fixed buttons, where a tap only stores the choice and calls
 * showAd, and the real work starts in onAdClosed. There, a grid position asks the picker for an
 * exact number of images, and a button either asks for images or opens JigsawModelActivity. The
 * request code carries the choice through the picker, and handlePickerResult uses it to send the
 * picked media to JigsawActivity or one of three frame activities. A grid position wins over a
 * button choice, and both are cleared to -1 each time the ad closes.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.quamedex.sdfoejgn.kbdwry.activity.FrameType2Activity;
import com.quamedex.sdfoejgn.kbdwry.activity.FrameType3Activity;
import com.quamedex.sdfoejgn.kbdwry.activity.FrameTypeActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawModelActivity;
import com.quamedex.sdfoejgn.kbdwry.ad.AdFragment;
import com.quamedex.sdfoejgn.kbdwry.adapter.TabAdapter2;
import com.quamedex.sdfoejgn.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import jzfd.sdfoejgn.kbdwry.R;

public class Tab2Frament extends AdFragment {

    /**
     * Registered in onAttach, before the fragment starts, as the Activity Result API requires;
     * every launch returns through handlePickerResult.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    @BindView(R.id.rv1)
    RecyclerView rv1;

    private TabAdapter2 adapter;
    /**
     * Grid position tapped before the ad, or -1 when none; in onAdClosed it also becomes the
     * picker request code, 0 to 7.
     */
    private int pendingIndex = -1;
    /**
     * Button choice before the ad, or -1. It is 0 for user, 1 for icon1, 2 for icon2 and 3 for
     * more, and it is read only when pendingIndex is -1.
     */
    private int pendingOption = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> handlePickerResult(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        rv1.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Four spans to match the layout manager, with 20 dp and 12 dp of spacing converted to
        // pixels for the screen density.
        rv1.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 12)));
        adapter = new TabAdapter2(TabModel.getData2());
        // Clicks are taken on the img and title child views, so either one reaches onItemClick
        // with the item position.
        adapter.addChildClickViewIds(R.id.img, R.id.title);
        rv1.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Only stores the position, so a second tap before the ad closes overwrites the first.
        pendingIndex = i;
        showAd();
    }

    // Runs the action that was chosen before the ad was shown.
    @Override
    protected void onAdClosed() {
        // Posting to rv1 runs the launch on the main thread in a later pass, after the ad's close
        // callback has returned.
        rv1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingIndex != -1) {
                    switch (pendingIndex) {
                        case 0:
                            // Each position asks for an exact count, with min equal to max.
                            // Positions 0 and 1 take 2 images, 2 and 3 take 3, 4 to 6 take 4, and
                            // 7 takes 5, and the position doubles as the request code.
                            pickerLauncher.launch(new MediaPickerParameter().image().min(2).max(2).requestCode(pendingIndex));
                            break;
                        case 1:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(2).max(2).requestCode(pendingIndex));
                            break;
                        case 2:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(pendingIndex));
                            break;
                        case 3:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(pendingIndex));
                            break;
                        case 4:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingIndex));
                            break;
                        case 5:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingIndex));
                            break;
                        case 6:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingIndex));
                            break;
                        case 7:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(5).max(5).requestCode(pendingIndex));
                            break;
                    }
                } else if (pendingOption != -1) {
                    switch (pendingOption) {
                        case 0:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(8));
                            break;
                        case 1:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(9));
                            break;
                        case 2:
                            pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(10));
                            break;
                        case 3:
                            // more skips the picker and opens the template screen directly.
                            startActivity(new Intent(mContext, JigsawModelActivity.class));
                            break;
                    }
                }
                // Cleared after every close, including values with no case, so an old choice is
                // never replayed by the next ad.
                pendingIndex = -1;
                pendingOption = -1;
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        // An unlisted id leaves pendingOption as it was but still shows the ad.
        switch (view.getId()) {
            case R.id.icon1:
                pendingOption = 1;
                break;
            case R.id.icon2:
                pendingOption = 2;
                break;
            case R.id.user:
                pendingOption = 0;
                break;
            case R.id.more:
                pendingOption = 3;
                break;
        }
        showAd();
    }

    private void handlePickerResult(MediaPickerResult result) {
        // Picks where isPicker is false do nothing, and request codes outside 0 to 10 are ignored.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 0:
                    // For codes 0 to 7 the second argument equals the count requested in
                    // onAdClosed (2, 2, 3, 3, 4, 4, 4, 5); the other numbers pass through as they
                    // stand.
                    JigsawActivity.launcher.start(mContext, 1, 2, 1, result.getData());
                    break;
                case 1:
                    JigsawActivity.launcher.start(mContext, 1, 2, 0, result.getData());
                    break;
                case 2:
                    JigsawActivity.launcher.start(mContext, 1, 3, 2, result.getData());
                    break;
                case 3:
                    JigsawActivity.launcher.start(mContext, 1, 3, 5, result.getData());
                    break;
                case 4:
                    JigsawActivity.launcher.start(mContext, 1, 4, 2, result.getData());
                    break;
                case 5:
                    JigsawActivity.launcher.start(mContext, 1, 4, 6, result.getData());
                    break;
                case 6:
                    JigsawActivity.launcher.start(mContext, 1, 4, 3, result.getData());
                    break;
                case 7:
                    JigsawActivity.launcher.start(mContext, 1, 5, 13, result.getData());
                    break;
                case 8:
                    FrameType3Activity.start(mContext, result.getData());
                    break;
                case 9:
                    FrameTypeActivity.start(mContext, result.getData());
                    break;
                case 10:
                    FrameType2Activity.start(mContext, result.getData());
                    break;
            }
        }
    }
}
