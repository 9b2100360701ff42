/*
 * Creates a GroupViewHolder_ViewBinding for a GroupViewHolder on each bind, with the target moved
 * ahead of the finder, and returns it.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupViewHolder_ViewBinder
  implements ViewBinder<GroupViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, GroupViewHolder target, Object source)
  {
    return new GroupViewHolder_ViewBinding<>(target, finder, source);
  }
}
