/*
 * Runs the home screen: a horizontal row of filters, a two-column grid of font names and several
 * tool buttons. Each tap stores an action code in pendingRequestCode, plus the chosen filter or
 * font where needed, and calls requestPendingAction. handlePendingAction then reads the code and
 * either launches the media picker tagged with it or opens a screen directly. The picker result
 * comes back through onMediaPicked, which dispatches on the same code to that tool's editing
 * screen. The codes used in onClick, handlePendingAction and onMediaPicked must therefore stay in
 * step.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.quamedex.sdfoejgn.kbdwry.activity.PsFilterActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PsStickerActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PsTxtActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.SpgszhActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.SplicingHorizontalActivity;
import com.quamedex.sdfoejgn.kbdwry.ad.AdFragment;
import com.quamedex.sdfoejgn.kbdwry.adapter.FontAdapter;
import com.quamedex.sdfoejgn.kbdwry.adapter.TabAdapter;
import com.quamedex.sdfoejgn.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.sdfoejgn.kbdwry.entity.TabModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.sdfoejgn.kbdwry.R;

public class HomeFrament extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    private TabAdapter tabAdapter;
    private FontAdapter fontAdapter;
    // action chosen by the user, run in handlePendingAction(); -1 means none
    private int pendingRequestCode = -1;
    /**
     * Chosen in onFilterSelected and read only when the picker returns with code 8, so it must be
     * set before the picker is launched.
     */
    private MagicFilterType filterType;
    /**
     * Index into fontNames. It stays -1 until a font cell is tapped and is handed to PsTxtActivity
     * on code 9.
     */
    private int selectedFontIndex = -1;
    /**
     * Assigned in onAttach, because registerForActivityResult must run before the fragment is
     * created.
     */
    private ActivityResultLauncher<MediaPickerParameter> mediaPickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        // Filters run left to right in the order TabModel.getData returns them, which is the order
        // onFilterSelected's switch expects.
        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter(TabModel.getData());
        list1.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(this::onFilterSelected);


        list2.setLayoutManager(new GridLayoutManager(activity, 2));
        // Both gaps are 10dp converted to pixels for the current screen density; the span count 2
        // matches the grid layout above.
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 10)));

        // Arrays.asList gives a fixed-size view backed by fontNames, so grid position i shows
        // fontNames[i].
        fontAdapter = new FontAdapter(Arrays.asList(fontNames));
        list2.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(this::onFontSelected);
    }

    /**
     * Also read by PsTxtActivity, which is given an index into it.
     */
    public static final String[] fontNames = {
            "DiamondRegular",
            "中文像素字体",
            "刻石录颜体",
            "包图小白体",
            "软笔手写体",
            "细黑体繁",
            "锐字真言体",

    };

    /**
     * Turns the tapped position into a filter type (for example, position 3 gives ANTIQUE), then
     * queues code 8 so a single image is picked for filtering. A position outside 0 to 6 leaves
     * filterType as it was.
     */
    private void onFilterSelected(BaseQuickAdapter<?, ?> adapter, View view, int i) {

        switch (i) {
            case 0:
                filterType = MagicFilterType.SAKURA;
                break;
            case 1:
                filterType = MagicFilterType.COOL;
                break;
            case 2:
                filterType = MagicFilterType.SKINWHITEN;
                break;
            case 3:
                filterType = MagicFilterType.ANTIQUE;
                break;
            case 4:
                filterType = MagicFilterType.TENDER;
                break;
            case 5:
                filterType = MagicFilterType.ROMANCE;
                break;
            case 6:
                filterType = MagicFilterType.CRAYON;
                break;
        }
        pendingRequestCode = 8;
        requestPendingAction();
    }

    /**
     * Queues code 9 so the picked image opens in PsTxtActivity with this font index.
     */
    private void onFontSelected(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        selectedFontIndex = i;
        pendingRequestCode = 9;
        requestPendingAction();
    }

    @Override
    protected void handlePendingAction() {
        // Posting to list1 runs the body later on the main thread, after the current click
        // returns, and pendingRequestCode is read at that later moment.
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingRequestCode != -1) {
                    // Codes 1 to 3 pick one video, and codes 5, 8 and 9 pick one image. Code 4
                    // needs exactly four images and code 7 takes two to nine. The code travels in
                    // the parameter so the result can be routed back, while codes 6 and 0 open a
                    // screen without picking anything.
                    switch (pendingRequestCode) {
                        case 1 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().video().requestCode(pendingRequestCode));
                        }
                        case 2 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().video().requestCode(pendingRequestCode));
                        }
                        case 3 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().video().requestCode(pendingRequestCode));
                        }
                        case 5 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequestCode));
                        }
                        case 4 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingRequestCode));
                        }
                        case 7 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().image().min(2).max(9).requestCode(pendingRequestCode));
                        }
                        case 8 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequestCode));
                        }
                        case 9 -> {
                            mediaPickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequestCode));
                        }
                        case 6 -> startActivity(new Intent(activity, JigsawModelActivity.class));
                        case 0 -> startActivity(new Intent(activity, CompressImageActivity.class));
                    }
                }
                // Cleared whether or not a case matched, so a second run without a new tap does
                // nothing.
                pendingRequestCode = -1;
            }
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Results from every launch of this launcher arrive here, whichever code started them.
        mediaPickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            onMediaPicked(result);
        });
    }

    /**
     * Does nothing unless result.isPicker() is true; otherwise it dispatches on the request code
     * set at launch. For example, tapping img4 sets code 7, the picker allows two to nine images,
     * and their paths go to SplicingHorizontalActivity.
     */
    private void onMediaPicked(MediaPickerResult result) {
        // 处理返回结果
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 1 -> CompressVideoActivity.Companion.start(context, result.getFirstPath());
                case 2 -> CropActivity.Companion.start(context, result.getFirstPath());
                case 3 -> SpgszhActivity.Companion.start(context, result.getData());
                case 5 -> PsStickerActivity.Companion.start(context, result.getFirstPath(), 1);
                case 4 -> FrameType3Activity.start(activity, result.getData());
                case 7 -> {
                    // That screen takes plain paths, so each MediaModel is reduced to its path,
                    // keeping the order the picker returned.
                    ArrayList<String> pathList = new ArrayList<>();
                    for (MediaModel media : result.getData()) {
                        pathList.add(media.getPath());
                    }
                    SplicingHorizontalActivity.Companion.start(context, pathList);
                }
                // Uses the filterType stored when the filter was tapped, before the picker opened.
                case 8 -> PsFilterActivity.Companion.start(context, result.getFirstPath(), filterType, 1);
                case 9 -> PsTxtActivity.Companion.start(context, result.getFirstPath(), selectedFontIndex);
                case 10 -> JigsawActivity.launcher.start(activity, 1, 9, 0, result.getData());
            }
        }

    }

    /**
     * Maps each bound button to its action code. An id not listed here leaves pendingRequestCode
     * unchanged before requestPendingAction is called.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.compress_image:
                pendingRequestCode = 0;
                break;

            case R.id.compress_video:
                pendingRequestCode = 1;
                break;

            case R.id.crop:
                pendingRequestCode = 2;
                break;

            case R.id.format:
                pendingRequestCode = 3;
                break;

            case R.id.img1:
                pendingRequestCode = 4;
                break;
            case R.id.img2:
                pendingRequestCode = 5;
                break;
            case R.id.img3:
                pendingRequestCode = 6;
                break;
            case R.id.img4:
                pendingRequestCode = 7;
                break;
        }

        requestPendingAction();
    }
}
