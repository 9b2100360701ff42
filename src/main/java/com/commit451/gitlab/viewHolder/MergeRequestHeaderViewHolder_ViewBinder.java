/*
 * Implements Butter Knife's ViewBinder for MergeRequestHeaderViewHolder: bind reorders its
 * arguments into a new MergeRequestHeaderViewHolder_ViewBinding and returns it so the views can be
 * released later.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MergeRequestHeaderViewHolder_ViewBinder
  implements ViewBinder<MergeRequestHeaderViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MergeRequestHeaderViewHolder target, Object source)
  {
    return new MergeRequestHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
