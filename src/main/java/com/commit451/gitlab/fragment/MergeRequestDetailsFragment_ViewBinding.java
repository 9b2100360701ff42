/*
 * Binds seven views found by id in a source view to fields of a MergeRequestDetailsFragment, using
 * the same ids, types and field names as the issue binding. unbind() sets all of them back to
 * null. The constructor must run first, and a second unbind throws.
 */
package com.commit451.gitlab.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commit451.adapterflowlayout.AdapterFlowLayout;
import com.commit451.gitlab.R;

public final class MergeRequestDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MergeRequestDetailsFragment target;

  public MergeRequestDetailsFragment_ViewBinding(MergeRequestDetailsFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    target.imageAuthor = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'imageAuthor'", ImageView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'textAuthor'", TextView.class);
    target.rootMilestone = Utils.findRequiredViewAsType(source, R.id.milestone_root, "field 'rootMilestone'", ViewGroup.class);
    target.textMilestone = Utils.findRequiredViewAsType(source, R.id.milestone_text, "field 'textMilestone'", TextView.class);
    target.listLabels = Utils.findRequiredViewAsType(source, R.id.list_labels, "field 'listLabels'", AdapterFlowLayout.class);
  }

  @Override
  public void unbind() {
    MergeRequestDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind hits the null check
    // above and throws, even though the fragment's fields are still being reset here.
    this.target = null;

    target.root = null;
    target.textDescription = null;
    target.imageAuthor = null;
    target.textAuthor = null;
    target.rootMilestone = null;
    target.textMilestone = null;
    target.listLabels = null;
  }
}
