/*
 * Finds the name TextView under a source view and stores it in a ContactNameViewHolder; unbind
 * nulls it and can be called only once per binding.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactNameViewHolder_ViewBinding implements Unbinder {
    public ContactNameViewHolder target;

    public ContactNameViewHolder_ViewBinding(ContactNameViewHolder target, View source) {
        this.target = target;
        // ButterKnife throws an IllegalStateException here if the id is absent or the view is not
        // a TextView.
        target.contactNameText = Utils.castView(Utils.findRequiredView(source, R.id.contact_name_text, "field 'contactNameText'"), R.id.contact_name_text, "field 'contactNameText'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactNameViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.contactNameText = null;
    }
}
