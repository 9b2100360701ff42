/*
 * Lets Butter Knife bind IssueViewHolder by returning a new IssueViewHolder_ViewBinding made from
 * target, finder and source, as its Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueViewHolder_ViewBinder
  implements ViewBinder<IssueViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, IssueViewHolder target, Object source)
  {
    return new IssueViewHolder_ViewBinding<>(target, finder, source);
  }
}
