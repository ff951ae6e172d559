/*
 * Clears the exit tag that handleBack() set on the target view, so show() of the transition owning
 * that view stops being skipped.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.att.mobilesecurity.R;

public final class ExitTagResetListener extends AnimatorListenerAdapter {
    public final View view;

    public ExitTagResetListener(View child) {
        this.view = child;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setTag(R.id.exit_animation_tag_id, Boolean.FALSE);
    }
}
