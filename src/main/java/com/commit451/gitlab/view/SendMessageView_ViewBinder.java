/*
 * Serves as the Butter Knife ViewBinder for SendMessageView, reordering its arguments into a new
 * SendMessageView_ViewBinding that is returned as the Unbinder.
 */
package com.commit451.gitlab.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendMessageView_ViewBinder
  implements ViewBinder<SendMessageView>
{
  @Override
  public Unbinder bind(Finder finder, SendMessageView target, Object source)
  {
    return new SendMessageView_ViewBinding<>(target, finder, source);
  }
}
