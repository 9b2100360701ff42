/*
 * Binds a CommitViewHolder by creating a CommitViewHolder_ViewBinding from the target, finder and
 * source and handing it back for unbinding.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommitViewHolder_ViewBinder
  implements ViewBinder<CommitViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, CommitViewHolder target, Object source)
  {
    return new CommitViewHolder_ViewBinding<>(target, finder, source);
  }
}
