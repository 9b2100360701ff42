/*
 * Butter Knife entry point for UserViewHolder: bind returns a new UserViewHolder_ViewBinding built
 * from target, finder and source, as its Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserViewHolder_ViewBinder
  implements ViewBinder<UserViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, UserViewHolder target, Object source)
  {
    return new UserViewHolder_ViewBinding<>(target, finder, source);
  }
}
