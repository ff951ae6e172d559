/*
 * Wires a dialog fragment's view fields to views found by id under a source view, and releases
 * them on unbind. The constructor records the fragment, then fills its close icon, two buttons and
 * two text fields in order; unbind clears them again. Construction must come before unbind, and a
 * second unbind fails because the first sets target to null.
 */
package com.att.mobilesecurity.ui.categorydashboard.network;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class DisableAutoConnectDialogFragment_ViewBinding implements Unbinder {
    public DisableAutoConnectDialogFragment target;

    public DisableAutoConnectDialogFragment_ViewBinding(DisableAutoConnectDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field, e.g. "field 'closeIcon'", if
        // the id is absent or the view is not the expected class; fields after a failing line stay
        // unassigned.
        target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon'"), R.id.closeIcon, "field 'closeIcon'", ImageView.class);
        target.positiveButton = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheetPositiveButton, "field 'positiveButton'"), R.id.bottomSheetPositiveButton, "field 'positiveButton'", Button.class);
        target.negativeButton = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheetNegativeButton, "field 'negativeButton'"), R.id.bottomSheetNegativeButton, "field 'negativeButton'", Button.class);
        target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.dialogDescription, "field 'descriptionText'"), R.id.dialogDescription, "field 'descriptionText'", TextView.class);
        target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.dialogTitle, "field 'headerText'"), R.id.dialogTitle, "field 'headerText'", TextView.class);
    }

    @Override
    public final void unbind() {
        DisableAutoConnectDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeIcon = null;
        target.positiveButton = null;
        target.negativeButton = null;
        target.descriptionText = null;
        target.headerText = null;
    }
}
