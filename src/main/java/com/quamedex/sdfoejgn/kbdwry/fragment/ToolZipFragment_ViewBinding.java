/*
 * Binds ToolZipFragment's two RecyclerViews and its feed container, and sends qib1 and qib2 clicks
 * to its onClick through debouncing listeners.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.sdfoejgn.kbdwry.R;

public class ToolZipFragment_ViewBinding implements Unbinder {
    @UiThread
    public ToolZipFragment_ViewBinding(ToolZipFragment target, View source) {
        // Each lookup throws if the id is missing or the view has another type, so all three
        // fields are set once the constructor returns.
        target.typeList = Utils.findRequiredViewAsType(source, R.id.typeList, "field 'typeList'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // The debouncing wrapper ignores a second click that arrives before the main thread's next
        // pass.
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
