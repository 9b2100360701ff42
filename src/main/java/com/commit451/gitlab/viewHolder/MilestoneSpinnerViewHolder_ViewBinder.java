/*
 * Connects MilestoneSpinnerViewHolder to Butter Knife, handing target, finder and source, in that
 * order, to a new MilestoneSpinnerViewHolder_ViewBinding and returning it.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MilestoneSpinnerViewHolder_ViewBinder
  implements ViewBinder<MilestoneSpinnerViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MilestoneSpinnerViewHolder target, Object source)
  {
    return new MilestoneSpinnerViewHolder_ViewBinding<>(target, finder, source);
  }
}
