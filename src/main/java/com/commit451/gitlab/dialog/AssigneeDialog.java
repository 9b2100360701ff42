/*
 * Dialog with an assignee list and cancel and assign buttons. Its three view fields stay null
 * until the view binder fills them. Cancel dismisses the dialog; assign shows the progress view
 * and fades the content to transparent.
 */
package com.commit451.gitlab.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.commit451.gitlab.R;

public class AssigneeDialog extends AppCompatDialog {

    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    @Bind(R.id.progress)
    View mProgress;
    @Bind(R.id.content_root)
    View mContentRoot;

    @OnClick(R.id.cancel_button)
    void onCancel() {
        dismiss();
    }

    @OnClick(R.id.assign_button)
    void onAssign() {
        mProgress.setVisibility(View.VISIBLE);
        mContentRoot.animate().alpha(0.0f);
    }

    protected AssigneeDialog(Context context) {
        super(context);
    }
}
