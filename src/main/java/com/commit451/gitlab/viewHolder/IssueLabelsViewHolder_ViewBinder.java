/*
 * Butter Knife ViewBinder for IssueLabelsViewHolder that constructs an
 * IssueLabelsViewHolder_ViewBinding from the target, finder and source and returns it for
 * unbinding.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueLabelsViewHolder_ViewBinder
  implements ViewBinder<IssueLabelsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, IssueLabelsViewHolder target, Object source)
  {
    return new IssueLabelsViewHolder_ViewBinding<>(target, finder, source);
  }
}
