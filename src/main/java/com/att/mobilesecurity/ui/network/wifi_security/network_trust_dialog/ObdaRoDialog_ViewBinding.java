/*
 * Fills ObdaRoDialog's text and button fields from a view tree and clears them again, holding the
 * dialog in target only between those two steps.
 */
package com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

/**
 * Binds the dialog's title, subtitle and two buttons into the ObdaRoDialog fields.
 */
public final class ObdaRoDialog_ViewBinding implements Unbinder {
    public ObdaRoDialog target;

    /**
     * All four ids must be under source and of the stated type, or Utils throws
     * IllegalStateException and the fields after the failing one stay unset.
     */
    public ObdaRoDialog_ViewBinding(ObdaRoDialog target, View source) {
        this.target = target;

        target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_title, "field 'titleText'"), R.id.network_threat_title, "field 'titleText'", TextView.class);
        target.subTitleTextView = Utils.castView(Utils.findRequiredView(source, R.id.dialog_network_subtitle, "field 'subTitleTextView'"), R.id.dialog_network_subtitle, "field 'subTitleTextView'", TextView.class);
        target.positiveButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_network_positive_button, "field 'positiveButton'"), R.id.dialog_network_positive_button, "field 'positiveButton'", Button.class);
        target.negativeButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_network_negative_button, "field 'negativeButton'"), R.id.dialog_network_negative_button, "field 'negativeButton'", Button.class);
    }

    @Override
    public final void unbind() {
        ObdaRoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call throw. The four fields cleared below
        // match the four set in the constructor one for one.
        this.target = null;

        target.titleText = null;
        target.subTitleTextView = null;
        target.positiveButton = null;
        target.negativeButton = null;
    }
}
