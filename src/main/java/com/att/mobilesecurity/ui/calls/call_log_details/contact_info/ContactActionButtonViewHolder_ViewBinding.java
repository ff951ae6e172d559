/*
 * Looks up the single action-button TextView of a ContactActionButtonViewHolder under a source
 * view and stores it in the holder; unbind clears it again. The lookup uses ButterKnife, which
 * throws if the id is missing or the view is not a TextView.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactActionButtonViewHolder_ViewBinding implements Unbinder {
    public ContactActionButtonViewHolder target;

    public ContactActionButtonViewHolder_ViewBinding(ContactActionButtonViewHolder target, View source) {
        this.target = target;
        target.contactInfoActionButton = Utils.castView(Utils.findRequiredView(source, R.id.contact_info_action_button, "field 'contactInfoActionButton'"), R.id.contact_info_action_button, "field 'contactInfoActionButton'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactActionButtonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target before clearing the field makes any second unbind hit the null check and
        // throw.
        this.target = null;
        target.contactInfoActionButton = null;
    }
}
