/*
 * Finds seven views inside a source view by resource id and assigns each, cast to its expected
 * type, to a field of an IssueDetailsFragment. unbind() later sets those fields back to null. All
 * binding happens in the constructor, and unbind may run only once because a second call throws.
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

public final class IssueDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as already cleared.
   */
  private IssueDetailsFragment target;

  public IssueDetailsFragment_ViewBinding(IssueDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the given class; the
    // quoted text names the field in that failure.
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
    IssueDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
