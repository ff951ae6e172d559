/*
 * Looks up a permission dialog's description text under the source view, which throws
 * IllegalStateException if the id is missing or is not a TextView.
 */
package com.att.mobilesecurity.ui.categorydashboard.safebrowsing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class PermissionAlertDialogFragment_ViewBinding implements Unbinder {

    public PermissionAlertDialogFragment_ViewBinding(PermissionAlertDialogFragment target, View source) {
        // The view is looked up but not kept; construction always fails afterwards.
        TextView descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'"), R.id.descriptionText, "field 'descriptionText'", TextView.class);
        throw null;
    }

    @Override
    public final void unbind() {
        // No target is stored, so every call reports the bindings as already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
