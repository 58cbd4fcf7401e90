/*
 * Binds ToolEditFragment's fl_feed container and sends clicks on qib1 and qib2 to its onClick
 * through debouncing listeners.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.sdfoejgn.kbdwry.R;

public class ToolEditFragment_ViewBinding implements Unbinder {
    @UiThread
    public ToolEditFragment_ViewBinding(ToolEditFragment target, View source) {
        // Throws if fl_feed is missing from the layout or is not a FrameLayout.
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // Both buttons share one handler, and onClick maps qib1 and qib2 to tools by view id.
        Utils.findRequiredView(source,R.id.qib1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        Utils.findRequiredView(source,R.id.qib2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
    }
}
