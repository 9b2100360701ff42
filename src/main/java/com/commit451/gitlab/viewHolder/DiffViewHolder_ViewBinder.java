/*
 * Each bind call on a DiffViewHolder produces a new DiffViewHolder_ViewBinding from target, finder
 * and source, returned as its Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiffViewHolder_ViewBinder
  implements ViewBinder<DiffViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, DiffViewHolder target, Object source)
  {
    return new DiffViewHolder_ViewBinding<>(target, finder, source);
  }
}
