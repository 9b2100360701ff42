/*
 * Implements Butter Knife's ViewBinder for BreadcrumbViewHolder by constructing a
 * BreadcrumbViewHolder_ViewBinding with target first, then finder and source, and returning it.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BreadcrumbViewHolder_ViewBinder
  implements ViewBinder<BreadcrumbViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, BreadcrumbViewHolder target, Object source)
  {
    return new BreadcrumbViewHolder_ViewBinding<>(target, finder, source);
  }
}
