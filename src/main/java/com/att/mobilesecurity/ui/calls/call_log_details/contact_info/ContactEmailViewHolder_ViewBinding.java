/*
 * Assigns the email icon and email text views of a ContactEmailViewHolder from a source view, then
 * releases them on unbind so the holder keeps no view references.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactEmailViewHolder_ViewBinding implements Unbinder {
    public ContactEmailViewHolder target;

    public ContactEmailViewHolder_ViewBinding(ContactEmailViewHolder target, View source) {
        this.target = target;
        // The quoted field name is only used in the error message when the view is missing or is
        // not an ImageView.
        target.emailImageView = Utils.castView(Utils.findRequiredView(source, R.id.contact_email_image, "field 'emailImageView'"), R.id.contact_email_image, "field 'emailImageView'", ImageView.class);
        target.contactEmailText = Utils.castView(Utils.findRequiredView(source, R.id.contact_email_text, "field 'contactEmailText'"), R.id.contact_email_text, "field 'contactEmailText'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactEmailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this line the binding is spent: a later unbind call throws, and the holder's two
        // view fields are left null.
        this.target = null;
        target.emailImageView = null;
        target.contactEmailText = null;
    }
}
