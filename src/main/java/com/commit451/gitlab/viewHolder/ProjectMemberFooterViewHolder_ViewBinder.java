/*
 * Implements Butter Knife's ViewBinder for ProjectMemberFooterViewHolder by creating a
 * ProjectMemberFooterViewHolder_ViewBinding with the target first, then finder and source, and
 * returning it as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectMemberFooterViewHolder_ViewBinder
  implements ViewBinder<ProjectMemberFooterViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProjectMemberFooterViewHolder target, Object source)
  {
    return new ProjectMemberFooterViewHolder_ViewBinding<>(target, finder, source);
  }
}
