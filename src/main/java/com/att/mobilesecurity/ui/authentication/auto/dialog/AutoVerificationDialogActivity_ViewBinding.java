/*
 * Copies the dialog's two buttons out of a root view into an AutoVerificationDialogActivity, and
 * nulls them again on unbind. The constructor stores the target that unbind later releases, and a
 * second unbind throws.
 */
package com.att.mobilesecurity.ui.authentication.auto.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class AutoVerificationDialogActivity_ViewBinding implements Unbinder {
    public AutoVerificationDialogActivity target;

    public AutoVerificationDialogActivity_ViewBinding(AutoVerificationDialogActivity autoVerificationDialogActivity, View view) {
        this.target = autoVerificationDialogActivity;
        // findRequiredView throws IllegalStateException if the id is missing from the layout, and
        // castView throws if that view is not a Button, so binding fails fast instead of leaving a
        // null field.
        autoVerificationDialogActivity.autoVerifyButton = Utils.castView(Utils.findRequiredView(view, R.id.auto_verify_dialog_auto_verify, "field 'autoVerifyButton'"), R.id.auto_verify_dialog_auto_verify, "field 'autoVerifyButton'", Button.class);
        autoVerificationDialogActivity.verifyManuallyButton = Utils.castView(Utils.findRequiredView(view, R.id.auto_verify_dialog_verify_manually, "field 'verifyManuallyButton'"), R.id.auto_verify_dialog_verify_manually, "field 'verifyManuallyButton'", Button.class);
    }

    @Override
    public final void unbind() {
        AutoVerificationDialogActivity autoVerificationDialogActivity = this.target;
        if (autoVerificationDialogActivity != null) {
            // Clearing target first means any repeated unbind reaches the exception below instead
            // of clearing the fields again.
            this.target = null;
            autoVerificationDialogActivity.autoVerifyButton = null;
            autoVerificationDialogActivity.verifyManuallyButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
