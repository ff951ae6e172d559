/*
 * Binds five views from a layout into the fields of a ProvisioningSuccessDialogFragment and later
 * releases them. The constructor looks up each view by id and casts it to its widget type. unbind
 * clears the stored target before nulling every field, so it works once only.
 */
package com.att.mobilesecurity.evsaza.account.successdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ProvisioningSuccessDialogFragment_ViewBinding implements Unbinder {
    public ProvisioningSuccessDialogFragment target;

    public ProvisioningSuccessDialogFragment_ViewBinding(ProvisioningSuccessDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source, and the quoted field text
        // names the field in that error.
        target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon'"), R.id.close_icon, "field 'closeIcon'", ImageView.class);
        target.checkmarkIcon = Utils.castView(Utils.findRequiredView(source, R.id.checkmark_icon, "field 'checkmarkIcon'"), R.id.checkmark_icon, "field 'checkmarkIcon'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_title, "field 'title'"), R.id.info_dialog_title, "field 'title'", TextView.class);
        target.message = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_message, "field 'message'"), R.id.info_dialog_message, "field 'message'", TextView.class);
        target.button = Utils.castView(Utils.findRequiredView(source, R.id.info_dialog_button, "field 'button'"), R.id.info_dialog_button, "field 'button'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        ProvisioningSuccessDialogFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeIcon = null;
        target.checkmarkIcon = null;
        target.title = null;
        target.message = null;
        target.button = null;
    }
}
