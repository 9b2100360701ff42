/*
 * Connects the assignee dialog's layout to its fields and click handlers. bind looks up the list,
 * progress and content-root views by id in source and stores them on the target's fields, then
 * puts click listeners on the cancel and assign buttons that forward to onCancel and onAssign.
 * unbind later clears only the three view fields.
 */
package com.commit451.gitlab.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.commit451.gitlab.R;

public class AssigneeDialog$$ViewBinder<T extends com.commit451.gitlab.dialog.AssigneeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        // castView narrows the found view to the RecyclerView type that the field declares.
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = view;
        view = finder.findRequiredView(source, R.id.content_root, "field 'mContentRoot'");
        target.mContentRoot = view;
        view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
        // The debouncing listener drops taps that follow too closely on an earlier one, so a quick
        // double tap does not call onCancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.assign_button, "method 'onAssign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onAssign();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mContentRoot = null;
    }
}
