/*
 * Lets Butter Knife bind DiffHeaderViewHolder; bind reorders its arguments into the
 * DiffHeaderViewHolder_ViewBinding constructor and returns that object as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiffHeaderViewHolder_ViewBinder
  implements ViewBinder<DiffHeaderViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, DiffHeaderViewHolder target, Object source)
  {
    return new DiffHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
