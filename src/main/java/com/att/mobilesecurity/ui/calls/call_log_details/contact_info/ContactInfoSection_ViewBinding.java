/*
 * Binds a ContactInfoSection to its RecyclerView and to a placeholder TextView, both required
 * under the source view, and clears them on unbind. The two lookups run in order, so if the second
 * throws, the RecyclerView field has already been set on the target.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ContactInfoSection_ViewBinding implements Unbinder {
    public ContactInfoSection target;

    public ContactInfoSection_ViewBinding(ContactInfoSection target, View source) {
        this.target = target;
        target.contactInfoRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.contact_info_recycler_view, "field 'contactInfoRecyclerView'"), R.id.contact_info_recycler_view, "field 'contactInfoRecyclerView'", RecyclerView.class);
        // This view is required as well, so the layout must contain both ids even though the
        // section may show only one of them.
        target.privateContactInfoPlaceholderText = Utils.castView(Utils.findRequiredView(source, R.id.private_contact_info_placeholder_text, "field 'privateContactInfoPlaceholderText'"), R.id.private_contact_info_placeholder_text, "field 'privateContactInfoPlaceholderText'", TextView.class);
    }

    @Override
    public final void unbind() {
        ContactInfoSection target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first is what lets the null check above catch a second unbind.
        this.target = null;
        target.contactInfoRecyclerView = null;
        target.privateContactInfoPlaceholderText = null;
    }
}
