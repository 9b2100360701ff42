/*
 * Lets Butter Knife bind a MilestoneViewHolder; bind returns a new
 * MilestoneViewHolder_ViewBinding, which later serves as the Unbinder for those views.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MilestoneViewHolder_ViewBinder
  implements ViewBinder<MilestoneViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MilestoneViewHolder target, Object source)
  {
    return new MilestoneViewHolder_ViewBinding<>(target, finder, source);
  }
}
