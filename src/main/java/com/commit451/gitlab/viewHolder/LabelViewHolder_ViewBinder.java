/*
 * Each bind on a LabelViewHolder yields a LabelViewHolder_ViewBinding, built with the target ahead
 * of finder and source, returned as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LabelViewHolder_ViewBinder
  implements ViewBinder<LabelViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, LabelViewHolder target, Object source)
  {
    return new LabelViewHolder_ViewBinding<>(target, finder, source);
  }
}
