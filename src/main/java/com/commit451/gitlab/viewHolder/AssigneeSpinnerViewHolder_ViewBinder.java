/*
 * Connects AssigneeSpinnerViewHolder to Butter Knife: every bind call yields a fresh
 * AssigneeSpinnerViewHolder_ViewBinding built from the target, finder and source, returned as its
 * Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssigneeSpinnerViewHolder_ViewBinder
  implements ViewBinder<AssigneeSpinnerViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AssigneeSpinnerViewHolder target, Object source)
  {
    return new AssigneeSpinnerViewHolder_ViewBinding<>(target, finder, source);
  }
}
