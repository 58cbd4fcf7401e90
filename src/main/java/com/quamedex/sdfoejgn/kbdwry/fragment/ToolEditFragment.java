/*
 * Shows a feed ad and two buttons. A tap stores a tool number in pendingTool and calls showAd, and
 * onAdClosed then launches that tool as either an activity or a media pick. The picker's request
 * code is the tool number, which handlePickerResult uses to choose the editing screen for the
 * first picked file.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.quamedex.sdfoejgn.kbdwry.activity.CompressImageActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.CropActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawModelActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PsActivity;
import com.quamedex.sdfoejgn.kbdwry.ad.AdFragment;

import jzfd.sdfoejgn.kbdwry.R;

public class ToolEditFragment extends AdFragment {

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Tool chosen before the ad, or -1. onClick sets it, and it is cleared only in
     * handlePickerResult.
     */
    private int pendingTool = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> handlePickerResult(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_too_edit;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
    }

    @Override
    protected void onAdClosed() {
        // Posted to flFeed so the launch runs on the main thread after the close callback has
        // finished.
        flFeed.post(() -> launchPendingTool());
    }

    private void launchPendingTool() {
        if (pendingTool != -1) {
            // qib1 sets 0, which opens CompressImageActivity without the picker, and qib2 sets 1,
            // which asks for one video. The other cases choose among pickers, for example exactly
            // 4 images for 4, or 2 to 9 images for 7.
            switch (pendingTool) {
                case 0:
                    startActivity(new Intent(mContext, CompressImageActivity.class));
                    break;
                case 5:
                    pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingTool));
                    break;
                case 8:
                    pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingTool));
                    break;
                case 6:
                    startActivity(new Intent(mContext, JigsawModelActivity.class));
                    break;
                case 7:
                    pickerLauncher.launch(new MediaPickerParameter().image().min(2).max(9).requestCode(pendingTool));
                    break;
                case 9:
                    pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingTool));
                    break;
                case 4:
                    pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingTool));
                    break;
                case 1:
                case 2:
                case 3:
                    pickerLauncher.launch(new MediaPickerParameter().video().requestCode(pendingTool));
                    break;
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // An unlisted id keeps the previous pendingTool and still shows the ad.
            case R.id.qib1:
                pendingTool = 0;
                break;
            case R.id.qib2:
                pendingTool = 1;
                break;
        }
        showAd();
    }

    private void handlePickerResult(MediaPickerResult result) {
        if (result.isPicker()) {
            // Each case passes only the first picked path; codes other than 0 and 1 open nothing.
            switch (result.getRequestCode()) {
                case 0:
                    PsActivity.Companion.start(mContext, result.getFirstPath());
                    break;
                case 1:
                    CropActivity.Companion.start(mActivity, result.getFirstPath());
                    break;
            }
            // Reset only after a pick that returned media, so a cancelled pick or the direct start
            // for tool 0 leaves the value in place.
            pendingTool = -1;
        }
    }
}
