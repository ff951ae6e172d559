package app.ui.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.att.mobilesecurity.R;

/**
 * This class represents an animated UI screen containing a
 * "spinning" progress bar. The spinning progress bar will be displayed
 * over top of the currently displayed screen via show() method, and it can be
 * faded out again via handleBack().
 *
 */
public class ProgressScreen2 implements NonAnimatedTransition {

    /**
     * Inflated progress view
     */
    public View progressView;

    /**
     * Must be true before handleBack is called for the view to fade out. While false, back is
     * consumed and the spinner stays.
     */
    public boolean dismissing;

    public ProgressScreen2() {
    }

    public View inflateProgress(LayoutInflater inflater) {
        // Inflated without a parent, because show adds the view to the container itself.
        return inflater.inflate(R.layout.reg_progress_bar_layout, null);
    }

    /**
     * Fades out and removes the progress view if it is dismissing.
     * @param top view
     * @param parent of top view, root of transitions
     * @return false if the progress view is being removed, true otherwise
     */
    @Override
    public final boolean handleBack(View top, ViewGroup parent) {
        if (dismissing) {
            // Reset to opaque so the fade always starts from 1, even if the fade-in was still
            // running.
            progressView.setAlpha(1.0f);
            progressView.animate()
                    .alpha(0.0f)
                    .setListener(new RemoveOnEndListener(this, parent));
        } else {
            // true makes ScreenNavigator treat back as consumed and keep this screen on top.
            return true;
        }
        // false lets ScreenNavigator pop this screen. The view is removed later by
        // RemoveOnEndListener.
        return false;
    }

    /**
     * Inflates and fades in the progress view in the parent
     */
    @Override
    public void show(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        progressView = inflateProgress(layoutInflater);
        ButterKnife.bind(this, progressView);
        parent.addView(progressView);
        // The view is added fully transparent and animated to opaque to fade in.
        progressView.setAlpha(0.0f);
        progressView.animate().alpha(1.0f);
    }

    @Override
    public final View getView2() {
        // Always null, so a handleBack call involving this screen receives null as its view.
        return null;
    }
}
