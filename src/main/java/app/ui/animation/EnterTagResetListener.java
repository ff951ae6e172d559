/*
 * Clears the enter tag that show() set on the outgoing view, so handleBack of the transition
 * owning that view stops returning early.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.att.mobilesecurity.R;

public final class EnterTagResetListener extends AnimatorListenerAdapter {
    public final View view;

    public EnterTagResetListener(View newView) {
        this.view = newView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setTag(R.id.enter_animation_tag_id, Boolean.FALSE);
    }
}
