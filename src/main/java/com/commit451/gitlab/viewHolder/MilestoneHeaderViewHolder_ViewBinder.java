/*
 * Butter Knife entry point for MilestoneHeaderViewHolder; every bind call returns a fresh
 * MilestoneHeaderViewHolder_ViewBinding built from target, finder and source, as its Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MilestoneHeaderViewHolder_ViewBinder
  implements ViewBinder<MilestoneHeaderViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MilestoneHeaderViewHolder target, Object source)
  {
    return new MilestoneHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
