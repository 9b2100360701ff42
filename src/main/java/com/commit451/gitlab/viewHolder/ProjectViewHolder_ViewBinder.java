/*
 * Each bind on a ProjectViewHolder constructs a ProjectViewHolder_ViewBinding, with finder and
 * target swapped into constructor order, and returns it as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectViewHolder_ViewBinder
  implements ViewBinder<ProjectViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ProjectViewHolder target, Object source)
  {
    return new ProjectViewHolder_ViewBinding<>(target, finder, source);
  }
}
