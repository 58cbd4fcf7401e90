/*
 * Shows the settings screen and turns each settings row tap into a screen change or a share.
 * About, feedback and ad settings share one startActivity call at the end of the switch. Privacy
 * and share start their own flow and return early.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.sdfoejgn.kbdwry.activity.AboutActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.FeedbackActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.PrivacyActivity;
import com.quamedex.sdfoejgn.kbdwry.activity.SetPersonalizedActivity;
import com.quamedex.sdfoejgn.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sdfoejgn.kbdwry.R;

/**
 * Settings screen.
 */
public class SetFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initView() {
    }

    /**
     * Every listed branch either assigns intent or returns, and the default branch also returns,
     * so intent is always assigned before startActivity. An unlisted row id does nothing.
     */
    @OnClick
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.qib_about:
                intent = new Intent(context, AboutActivity.class);
                break;
            case R.id.qib_feedback: // 意见反馈
                intent = new Intent(context, FeedbackActivity.class);
                break;
            case R.id.qib_ad_set:
                intent = new Intent(context, SetPersonalizedActivity.class);
                break;
            case R.id.qib_private:
                // PrivacyActivity.start launches the screen itself, so this case returns instead
                // of reaching startActivity.
                PrivacyActivity.start(context, 0);
                return;
            case R.id.qib_share: // 分享app
                shareText(context, "这么有趣的APP,赶快搜索" + context.getString(R.string.app_name) + "来下载体验下吧!");
                return;

            default:
                return;
        }
        startActivity(intent);
    }

    // 分享文本
    public static void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

}
