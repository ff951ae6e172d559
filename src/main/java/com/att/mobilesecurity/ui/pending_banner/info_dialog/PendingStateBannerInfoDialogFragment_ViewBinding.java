/*
 * Wires six views of the pending-state info dialog into a PendingStateBannerInfoDialogFragment:
 * the close and caution icons, the progress bar, the title, the message and the button. unbind
 * detaches them again.
 */
package com.att.mobilesecurity.ui.pending_banner.info_dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class PendingStateBannerInfoDialogFragment_ViewBinding implements Unbinder {
    public PendingStateBannerInfoDialogFragment target;

    public PendingStateBannerInfoDialogFragment_ViewBinding(PendingStateBannerInfoDialogFragment target, View source) {
        this.target = target;

        // Lookups run top to bottom; the first missing id or wrongly typed view throws
        // IllegalStateException, and every field after it stays unassigned.
        target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon'"), R.id.close_icon, "field 'closeIcon'", ImageView.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.pending_progress_bar, "field 'progressBar'"), R.id.pending_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.cautionIcon = Utils.castView(Utils.findRequiredView(source, R.id.caution_icon, "field 'cautionIcon'"), R.id.caution_icon, "field 'cautionIcon'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_title, "field 'title'"), R.id.info_dialog_title, "field 'title'", TextView.class);
        target.message = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_message, "field 'message'"), R.id.info_dialog_message, "field 'message'", TextView.class);
        target.button = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_button, "field 'button'"), R.id.info_dialog_button, "field 'button'", AppCompatButton.class);
    }

    @Override
    public final void unbind() {
        PendingStateBannerInfoDialogFragment target = this.target;
        // A binding can be cleared only once; a second unbind call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment no longer holds references to any of the six bound
        // views.
        target.closeIcon = null;
        target.progressBar = null;
        target.cautionIcon = null;
        target.title = null;
        target.message = null;
        target.button = null;
    }
}
