/*
 * Sets the held view to GONE when the animation ends, which the framework also reports after a
 * cancel.
 */
package ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {
  public final View view;

  public HideOnAnimationEnd(View view) {
    super();
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    view.setVisibility(View.GONE);
  }
}
