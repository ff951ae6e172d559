/*
 * Looks up the required yourIdItemIcon view in the given root and casts it to AppCompatImageView
 * through Butter Knife's Utils, which throws IllegalStateException naming the field when the id is
 * missing or the view has another type.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.common;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class YourIdItemViewHolder_ViewBinding implements Unbinder {
    public YourIdItemViewHolder_ViewBinding(YourIdItemViewHolder yourIdItemViewHolder, View view) {
        AppCompatImageView yourIdItemIcon = Utils.castView(Utils.findRequiredView(view, R.id.yourIdItemIcon, "field 'yourIdItemIcon'"), R.id.yourIdItemIcon, "field 'yourIdItemIcon'", AppCompatImageView.class);
        // Always fails with a NullPointerException after the view lookup.
        throw null;
    }

    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
