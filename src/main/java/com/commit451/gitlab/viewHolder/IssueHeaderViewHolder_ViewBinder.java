/*
 * Connects IssueHeaderViewHolder to Butter Knife by returning a fresh
 * IssueHeaderViewHolder_ViewBinding, built from target, finder and source, as the Unbinder for
 * later release.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueHeaderViewHolder_ViewBinder
  implements ViewBinder<IssueHeaderViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, IssueHeaderViewHolder target, Object source)
  {
    return new IssueHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
