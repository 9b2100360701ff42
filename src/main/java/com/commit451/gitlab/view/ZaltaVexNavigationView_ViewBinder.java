/*
 * Binds a ZaltaVexNavigationView for Butter Knife: bind passes target, finder and source, in that
 * order, to a new ZaltaVexNavigationView_ViewBinding and returns it.
 */
package com.commit451.gitlab.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZaltaVexNavigationView_ViewBinder
  implements ViewBinder<ZaltaVexNavigationView>
{
  @Override
  public Unbinder bind(Finder finder, ZaltaVexNavigationView target, Object source)
  {
    return new ZaltaVexNavigationView_ViewBinding<>(target, finder, source);
  }
}
