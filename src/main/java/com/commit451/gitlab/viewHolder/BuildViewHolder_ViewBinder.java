/*
 * Butter Knife ViewBinder for BuildViewHolder that returns a new BuildViewHolder_ViewBinding,
 * built from target, finder and source, as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuildViewHolder_ViewBinder
  implements ViewBinder<BuildViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, BuildViewHolder target, Object source)
  {
    return new BuildViewHolder_ViewBinding<>(target, finder, source);
  }
}
