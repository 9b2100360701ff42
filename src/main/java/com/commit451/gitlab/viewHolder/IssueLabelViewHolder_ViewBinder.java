/*
 * Binds an IssueLabelViewHolder through Butter Knife; bind builds an
 * IssueLabelViewHolder_ViewBinding with the target first and returns it as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueLabelViewHolder_ViewBinder
  implements ViewBinder<IssueLabelViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, IssueLabelViewHolder target, Object source)
  {
    return new IssueLabelViewHolder_ViewBinding<>(target, finder, source);
  }
}
