/*
 * Butter Knife ViewBinder for NoteViewHolder that returns a new NoteViewHolder_ViewBinding built
 * from target, finder and source, as the Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteViewHolder_ViewBinder
  implements ViewBinder<NoteViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, NoteViewHolder target, Object source)
  {
    return new NoteViewHolder_ViewBinding<>(target, finder, source);
  }
}
