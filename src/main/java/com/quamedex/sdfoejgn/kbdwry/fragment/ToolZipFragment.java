/*
 * Shows a feed ad, a horizontal filter row, and a four-column grid of saved works read through
 * LitePal. Choosing a filter reloads the grid at once. Tapping a work or a tool button stores the
 * choice and calls showAd, and onAdClosed then launches the pending tool or previews the selected
 * work. Picker launches come back to handlePickerResult, which picks an editor by request code,
 * and the grid also reloads on every onResume.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.quamedex.sdfoejgn.kbdwry.activity.CompressImageActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.CompressVideoActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.CropActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.FrameType3Activity;
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.JigsawModelActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PsStickerActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PsTxtActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.SimplePlayer;
import com.quamedex.sdfoejgn.kbdwry.activity.SpgszhActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.SplicingHorizontalActivity;
import com.quamedex.sdfoejgn.kbdwry.ad.AdFragment;
import com.quamedex.sdfoejgn.kbdwry.adapter.CheckAdapter;
import com.quamedex.sdfoejgn.kbdwry.adapter.WorkAdapter;
import com.quamedex.sdfoejgn.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.sdfoejgn.kbdwry.entity.WorkModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.sdfoejgn.kbdwry.R;

import org.litepal.LitePal;

public class ToolZipFragment extends AdFragment {

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.typeList)
    RecyclerView typeList;
    @BindView(R.id.rv)
    RecyclerView rv;

    private CheckAdapter typeAdapter;
    private WorkAdapter workAdapter;
    private List<WorkModel> workList;
    /**
     * The labels mean all records, images and videos, and each label's index is the filterType
     * that reloadWorks understands.
     */
    private String[] filterLabels = {"全部记录", "图片", "视频"};
    /**
     * 0 shows every WorkModel, 1 only type 0 rows and 2 only type 1 rows, set from the tapped
     * filter position.
     */
    private int filterType = 0;
    /**
     * Work tapped before the ad; it is opened only when no tool is pending, then cleared.
     */
    private WorkModel selectedWork;
    private int pendingTool = -1;
    /**
     * Passed to the text editor for request code 9; nothing in this class assigns it, so it holds
     * -1.
     */
    private int pendingTextIndex = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> handlePickerResult(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool_zip;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        typeList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        typeAdapter = new CheckAdapter(Arrays.asList(filterLabels));
        typeList.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onTypeSelected(adapter, view, position));

        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Four spans to match the grid, with 5 dp and 7 dp of spacing converted to pixels.
        rv.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mContext, 5), QMUIDisplayHelper.dp2px(mContext, 7)));
        workAdapter = new WorkAdapter();
        rv.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener((adapter, view, position) -> onWorkSelected(adapter, view, position));
        // Shown by the adapter when reloadWorks gives it an empty list, for example a filter with
        // no matching rows.
        workAdapter.setEmptyView(R.layout.empty_view);
        reloadWorks();
    }
    @Override
    protected void onAdClosed() {
        // Deferred with post so the launch runs on the main thread after the close callback
        // returns.
        flFeed.post(() -> launchPendingTool());
    }

    private void launchPendingTool() {
        if (pendingTool != -1) {
            // 0 opens image compression directly, 1 to 3 pick a video, 4 asks for exactly 4
            // images, 7 for 2 to 9 images, and 6 opens the template screen.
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
        } else {
            // No tool pending: open the selected work, videos (type 1) in the player
            if (selectedWork != null) {
                // Anything not of type 1 is treated as an image and opened in the ImagePreview
                // viewer from its stored path.
                if (selectedWork.getType() != 1) {
                    ImagePreview preview = ImagePreview.getInstance();
                    preview.setContext(requireContext());
                    preview.setImage(selectedWork.getPath());
                    preview.H(true);
                    preview.I(false);
                    preview.start();
                } else {
                    SimplePlayer.Companion.start(mContext, selectedWork.getTitle(), selectedWork.getPath());
                }
            }
        }
        // Both are cleared after every close, so a tapped work is not opened again by a later ad.
        selectedWork = null;
        pendingTool = -1;
    }

    private void onTypeSelected(BaseQuickAdapter adapter, View view, int i) {
        // Moves the check mark, then reloads with the new index; positions follow filterLabels, so
        // position 2 shows only videos.
        typeAdapter.setCheckPosition(i);
        filterType = i;
        reloadWorks();
    }

    private void onWorkSelected(BaseQuickAdapter adapter, View view, int i) {
        // Keeps the item itself rather than its position, so a reload while the ad is showing does
        // not change which work opens.
        selectedWork = workAdapter.getItem(i);
        showAd();
    }

    @OnClick
    public void onClick(View view) {
        // qib1 picks image compression and qib2 a video pick for compression; other ids only show
        // the ad.
        switch (view.getId()) {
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
        // Cancelled picks do nothing, and codes without a case are ignored.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 1:
                    CompressVideoActivity.Companion.start(mActivity, result.getFirstPath());
                    break;
                case 2:
                    CropActivity.Companion.start(mActivity, result.getFirstPath());
                    break;
                case 3:
                    SpgszhActivity.Companion.start(mActivity, result.getData());
                    break;
                case 4:
                    FrameType3Activity.start(mContext, result.getData());
                    break;
                case 5:
                    PsStickerActivity.Companion.start(mActivity, result.getFirstPath(), 1);
                    break;
                case 7:
                    // The splice screen takes plain path strings, so the picked MediaModel list is
                    // reduced to its paths in pick order.
                    ArrayList<String> list = new ArrayList<>();
                    for (MediaModel m : result.getData()) {
                        list.add(m.getPath());
                    }
                    SplicingHorizontalActivity.Companion.start(mActivity, list);
                    break;
                case 9:
                    PsTxtActivity.Companion.start(mActivity, result.getFirstPath(), pendingTextIndex);
                    break;
                case 10:
                    JigsawActivity.launcher.start(mContext, 1, 9, 0, result.getData());
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so the grid matches the database each time the fragment returns to the
        // foreground.
        reloadWorks();
    }

    private void reloadWorks() {
        // A filterType outside 0 to 2 leaves workList as it was, and the adapter is given that
        // same list again.
        switch (filterType) {
            case 0:
                workList = LitePal.findAll(WorkModel.class);
                break;
            case 1:
                // The type column is matched as a bound string, with images stored as 0 and videos
                // as 1, as the filter labels show.
                workList = LitePal.where("type=?", "0").find(WorkModel.class);
                break;
            case 2:
                workList = LitePal.where("type=?", "1").find(WorkModel.class);
                break;
        }
        // setList replaces the adapter's whole data set, so switching filters never mixes rows.
        workAdapter.setList(workList);
    }
}
