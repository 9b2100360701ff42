/*
 * Lets Butter Knife bind an AccessViewHolder by building an AccessViewHolder_ViewBinding from the
 * target, finder and source and returning it.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccessViewHolder_ViewBinder
  implements ViewBinder<AccessViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AccessViewHolder target, Object source)
  {
    return new AccessViewHolder_ViewBinding<>(target, finder, source);
  }
}
