/*
 * Implements Butter Knife's ViewBinder for FeedEntryViewHolder, returning a new
 * FeedEntryViewHolder_ViewBinding that the caller keeps to release the views later.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedEntryViewHolder_ViewBinder
  implements ViewBinder<FeedEntryViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, FeedEntryViewHolder target, Object source)
  {
    return new FeedEntryViewHolder_ViewBinding<>(target, finder, source);
  }
}
