/*
 * Wires Tab2Frament to its inflated layout: the constructor looks up rv1 and attaches a debouncing
 * click listener to each of user, icon1, icon2 and more, all routed to target.onClick, which tells
 * them apart by view id.
 */
package com.quamedex.sdfoejgn.kbdwry.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.sdfoejgn.kbdwry.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        // findRequiredViewAsType throws an exception naming the field if rv1 is missing from the
        // layout or is not a RecyclerView.
        target.rv1 = Utils.findRequiredViewAsType(source,
                R.id.rv1, "field 'rv1'", RecyclerView.class);
        Utils.findRequiredView(source,
                R.id.user, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source,
                R.id.icon1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source,
                R.id.icon2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source,
                R.id.more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
