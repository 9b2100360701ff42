/*
 * Gives Butter Knife a way to bind BuildArtifactViewHolder; the returned
 * BuildArtifactViewHolder_ViewBinding fills the holder's three views at construction and clears
 * them on unbind.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuildArtifactViewHolder_ViewBinder
  implements ViewBinder<BuildArtifactViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, BuildArtifactViewHolder target, Object source)
  {
    return new BuildArtifactViewHolder_ViewBinding<>(target, finder, source);
  }
}
