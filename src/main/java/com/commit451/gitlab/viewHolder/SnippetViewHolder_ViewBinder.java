/*
 * Connects SnippetViewHolder to Butter Knife by returning a fresh SnippetViewHolder_ViewBinding
 * built from target, finder and source, as its Unbinder.
 */
package com.commit451.gitlab.viewHolder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SnippetViewHolder_ViewBinder
  implements ViewBinder<SnippetViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, SnippetViewHolder target, Object source)
  {
    return new SnippetViewHolder_ViewBinding<>(target, finder, source);
  }
}
