/*
 * Butter Knife entry point for AccountViewHolder; bind swaps finder and target into constructor
 * order and returns the new AccountViewHolder_ViewBinding as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountViewHolder_ViewBinder
  implements ViewBinder<AccountViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AccountViewHolder target, Object source)
  {
    return new AccountViewHolder_ViewBinding<>(target, finder, source);
  }
}
