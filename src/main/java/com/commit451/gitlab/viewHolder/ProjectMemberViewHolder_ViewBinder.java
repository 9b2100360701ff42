/*
 * Binds a ProjectMemberViewHolder via Butter Knife; each call produces a new
 * ProjectMemberViewHolder_ViewBinding from target, finder and source, returned as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectMemberViewHolder_ViewBinder
  implements ViewBinder<ProjectMemberViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProjectMemberViewHolder target, Object source)
  {
    return new ProjectMemberViewHolder_ViewBinding<>(target, finder, source);
  }
}
