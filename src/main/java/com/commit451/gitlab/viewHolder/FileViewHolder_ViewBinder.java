/*
 * Butter Knife entry point for FileViewHolder: bind passes target, finder and source to a new
 * FileViewHolder_ViewBinding and returns it.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FileViewHolder_ViewBinder
  implements ViewBinder<FileViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, FileViewHolder target, Object source)
  {
    return new FileViewHolder_ViewBinding<>(target, finder, source);
  }
}
