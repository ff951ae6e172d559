package com.peltara.plugin.ui.threateducationui.encyclopedia.threats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener that hides the background view of the {@link ThreatEncyclopediaItemActivity}
 * once the animation has finished.
 */
public final class ThreatItemBackgroundListener extends AnimatorListenerAdapter {

    public final ThreatEncyclopediaItemActivity activity;

    public ThreatItemBackgroundListener(ThreatEncyclopediaItemActivity activity) {
        this.activity = activity;
    }

    /**
     * Animator also calls onAnimationEnd after cancel, so a cancelled animation still hides the
     * background view.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mActivityBackground.setVisibility(View.GONE);
    }
}
