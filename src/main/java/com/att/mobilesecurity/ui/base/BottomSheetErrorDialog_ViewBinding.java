/*
 * Looks up the required titleText view in the given root and casts it to TextView through Butter
 * Knife's Utils, which throws IllegalStateException naming the field when the id is missing or the
 * type differs.
 */
package com.att.mobilesecurity.ui.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BottomSheetErrorDialog_ViewBinding implements Unbinder {
    public BottomSheetErrorDialog_ViewBinding(BottomSheetErrorDialog bottomSheetErrorDialog, View view) {
        TextView titleText = Utils.castView(Utils.findRequiredView(view, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'", TextView.class);
        // Always fails with a NullPointerException after the view lookup.
        throw null;
    }

    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
