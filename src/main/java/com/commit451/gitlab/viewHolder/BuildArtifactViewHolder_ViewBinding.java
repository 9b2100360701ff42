/*
 * Looks up a BuildArtifactViewHolder's title text view and its image and more image views in the
 * source by resource id when constructed, and nulls those fields again on unbind, so each binding
 * supports exactly one unbind.
 */
package com.commit451.gitlab.viewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.commit451.gitlab.R;

public class BuildArtifactViewHolder_ViewBinding<T extends BuildArtifactViewHolder>
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  public BuildArtifactViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.file_title, "field 'mTitleView'", TextView.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.file_image, "field 'mImageView'", ImageView.class);
    target.mMoreView = finder.findRequiredViewAsType(source, R.id.file_more, "field 'mMoreView'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mImageView = null;
    target.mMoreView = null;

    this.target = null;
  }
}
