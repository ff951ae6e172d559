/*
 * Attaches the icon ImageView and address TextView found under a source view to a
 * ContactAddressViewHolder, and detaches both on unbind. Each lookup throws at once if its id is
 * absent or the view has the wrong type, so binding fails on a layout that lacks either one.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactAddressViewHolder_ViewBinding implements Unbinder {
    public ContactAddressViewHolder target;

    public ContactAddressViewHolder_ViewBinding(ContactAddressViewHolder target, View source) {
        this.target = target;
        target.contactIcon = Utils.castView(Utils.findRequiredView(source, R.id.contact_address_image, "field 'contactIcon'"), R.id.contact_address_image, "field 'contactIcon'", ImageView.class);
        target.contactAddressText = Utils.castView(Utils.findRequiredView(source, R.id.contact_address_text, "field 'contactAddressText'"), R.id.contact_address_text, "field 'contactAddressText'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactAddressViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target first turns a repeated unbind into an IllegalStateException instead
        // of a silent second pass.
        this.target = null;
        target.contactIcon = null;
        target.contactAddressText = null;
    }
}
