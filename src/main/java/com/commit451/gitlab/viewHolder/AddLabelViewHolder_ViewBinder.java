/*
 * Creates an AddLabelViewHolder_ViewBinding for each bind call on an AddLabelViewHolder, returning
 * it so the caller can later release the bound views.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddLabelViewHolder_ViewBinder
  implements ViewBinder<AddLabelViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AddLabelViewHolder target, Object source)
  {
    return new AddLabelViewHolder_ViewBinding<>(target, finder, source);
  }
}
