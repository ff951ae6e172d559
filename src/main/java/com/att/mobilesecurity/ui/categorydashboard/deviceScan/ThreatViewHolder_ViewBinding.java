/*
 * Looks up the required threatIcon view in the given root and casts it to AppCompatImageView
 * through Butter Knife's Utils, which throws IllegalStateException naming the field when the id is
 * missing or the view has another type.
 */
package com.att.mobilesecurity.ui.categorydashboard.deviceScan;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ThreatViewHolder_ViewBinding implements Unbinder {
    public ThreatViewHolder_ViewBinding(ThreatViewHolder threatViewHolder, View view) {
        AppCompatImageView threatIcon = Utils.castView(Utils.findRequiredView(view, R.id.threatIcon, "field 'threatIcon'"), R.id.threatIcon, "field 'threatIcon'", AppCompatImageView.class);
        // Always fails with a NullPointerException after the view lookup.
        throw null;
    }

    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
