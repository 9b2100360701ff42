/*
 * Binds a MergeRequestViewHolder by constructing a MergeRequestViewHolder_ViewBinding from target,
 * finder and source and returning it as the Unbinder the caller keeps.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MergeRequestViewHolder_ViewBinder
  implements ViewBinder<MergeRequestViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MergeRequestViewHolder target, Object source)
  {
    return new MergeRequestViewHolder_ViewBinding<>(target, finder, source);
  }
}
