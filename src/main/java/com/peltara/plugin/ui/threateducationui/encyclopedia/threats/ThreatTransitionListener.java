/*
 * Waits for a transition to finish, then reveals the header background in a circle from the
 * image's centre while fading the content in, and hides the activity background once both end. The
 * new AnimatorSet is stored on the activity, replacing any earlier one. The other transition
 * callbacks do nothing.
 */
package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class ThreatTransitionListener implements Transition.TransitionListener {

  public final ThreatEncyclopediaItemActivity activity;

  public ThreatTransitionListener(ThreatEncyclopediaItemActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTransitionStart(Transition transition) {
  }

  @Override
  public void onTransitionEnd(Transition transition) {
    // Play the circular revealer animation when the transition is over.
    activity.animatorSet = new AnimatorSet();
    // Centre of mImage from its position in its parent plus half its size; e.g. x 40 and width 100
    // give cx 90.
    int cx = (int) (activity.mImage.getX() + activity.mImage.getWidth() / 2);
    int cy = (int) (activity.mImage.getY() + activity.mImage.getHeight() / 2);
    // The header's larger side is the end radius; a 1080 by 400 header gives 1080.
    int finalRadius = Math.max(activity.mHeaderBackground.getWidth(), activity.mHeaderBackground.getHeight());
    Animator animator =
        ViewAnimationUtils.createCircularReveal(activity.mHeaderBackground, cx, cy, 0, finalRadius);
    // Made visible before the set starts so the reveal is drawn.
    activity.mHeaderBackground.setVisibility(View.VISIBLE);
    ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.mContent, View.ALPHA, 0.0f, 1.0f);
    // The fade lasts 100 ms; no duration is set on the reveal.
    animator2.setDuration(100);
    activity.animatorSet.playTogether(animator, animator2);
    // The hider fires when the whole set ends, after the longer animation.
    activity.animatorSet.addListener(new ActivityBackgroundHider(activity));
    activity.animatorSet.start();
  }

  @Override
  public void onTransitionCancel(Transition transition) {
  }

  @Override
  public void onTransitionPause(Transition transition) {
  }

  @Override
  public void onTransitionResume(Transition transition) {
  }
}
