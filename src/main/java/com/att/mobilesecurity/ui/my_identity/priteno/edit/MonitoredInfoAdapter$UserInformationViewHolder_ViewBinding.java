/*
 * Binds an adapter view holder's title text and delete button to views of a given row view, and
 * clears them again on unbind; the constructor fills both fields, and unbind can run once, after
 * which the holder's references are null.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.edit;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import ui.click.d;

public final class MonitoredInfoAdapter$UserInformationViewHolder_ViewBinding implements Unbinder {
    private MonitoredInfoAdapter.UserInformationViewHolder target;

    public MonitoredInfoAdapter$UserInformationViewHolder_ViewBinding(MonitoredInfoAdapter.UserInformationViewHolder target,
            View view) {
        this.target = target;
        target.itemTitle = d.a(d.b(view, R.id.item_title, "field 'itemTitle'"), R.id.item_title, "field 'itemTitle'",
                TextView.class);
        target.deleteButton = d.a(d.b(view, R.id.delete_button, "field 'deleteButton'"), R.id.delete_button,
                "field 'deleteButton'", ImageButton.class);
    }

    @Override
    public final void unbind() {
        MonitoredInfoAdapter.UserInformationViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemTitle = null;
        target.deleteButton = null;
    }
}
