/*
 * Binds the share and cancel buttons of a ShareAppDialog from its inflated view by resource ID,
 * and unbind nulls both fields and the dialog reference, throwing on a repeated call.
 */
package com.att.mobilesecurity.ui.share_app;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ShareAppDialog_ViewBinding implements Unbinder {
    public ShareAppDialog target;

    public ShareAppDialog_ViewBinding(ShareAppDialog target, View source) {
        this.target = target;
        // Fails with an exception naming 'shareButton' if the ID is missing or the view is not a
        // Button.
        target.shareButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_share_app_share_button, "field 'shareButton'"), R.id.dialog_share_app_share_button, "field 'shareButton'", Button.class);
        target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_share_app_cancel_button, "field 'cancelButton'"), R.id.dialog_share_app_cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    public final void unbind() {
        ShareAppDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.shareButton = null;
        target.cancelButton = null;
    }
}
