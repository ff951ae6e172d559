/*
 * Connects a ContactPhoneNumberViewHolder to four views under a source view: a ConstraintLayout
 * container, the phone text, an SMS image and a phone-type text. The constructor fills the fields
 * in order and unbind clears them in the same order. A failed lookup throws partway through,
 * leaving the fields before it assigned.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactPhoneNumberViewHolder_ViewBinding implements Unbinder {
    public ContactPhoneNumberViewHolder target;

    public ContactPhoneNumberViewHolder_ViewBinding(ContactPhoneNumberViewHolder target, View source) {
        this.target = target;
        // The container is cast to ConstraintLayout, so replacing it in the layout with another
        // ViewGroup type makes binding throw.
        target.contactPhoneDetailLayout = Utils.castView(Utils.findRequiredView(source, R.id.contact_phone_detail_container, "field 'contactPhoneDetailLayout'"), R.id.contact_phone_detail_container, "field 'contactPhoneDetailLayout'", ConstraintLayout.class);
        target.contactPhoneText = Utils.castView(Utils.findRequiredView(source, R.id.contact_phone_text, "field 'contactPhoneText'"), R.id.contact_phone_text, "field 'contactPhoneText'", TextView.class);
        target.contactSmsImage = Utils.castView(Utils.findRequiredView(source, R.id.contact_sms_image, "field 'contactSmsImage'"), R.id.contact_sms_image, "field 'contactSmsImage'", ImageView.class);
        target.contactPhoneTypeText = Utils.castView(Utils.findRequiredView(source, R.id.contact_phone_type_text, "field 'contactPhoneTypeText'"), R.id.contact_phone_type_text, "field 'contactPhoneTypeText'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactPhoneNumberViewHolder target = this.target;
        // A null target means unbind already ran; the exception makes the misuse visible.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference before touching the holder, so the holder can be
        // collected once the caller releases it.
        this.target = null;
        target.contactPhoneDetailLayout = null;
        target.contactPhoneText = null;
        target.contactSmsImage = null;
        target.contactPhoneTypeText = null;
    }
}
