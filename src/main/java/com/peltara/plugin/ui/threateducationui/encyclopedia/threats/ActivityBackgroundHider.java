/*
 * Animator listener that hides the activity's mActivityBackground when an animation ends, setting
 * it to GONE.
 */
package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ActivityBackgroundHider extends AnimatorListenerAdapter {
  public final ThreatEncyclopediaItemActivity activity;

  public ActivityBackgroundHider(ThreatEncyclopediaItemActivity activity) {
    this.activity = activity;
  }

  /**
   * On Android this also runs after a cancel, so the background is hidden either way.
   */
  @Override
  public void onAnimationEnd(Animator animation) {
    activity.mActivityBackground.setVisibility(View.GONE);
  }
}
