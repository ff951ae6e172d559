/*
 * Binds the title, subtitle and privacy-choices icon of a settings list row to a
 * SettingsItemViewHolder. The constructor fills the fields from the source view by resource ID,
 * and unbind nulls them and drops the holder, throwing if already done.
 */
package com.att.mobilesecurity.ui.settings.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class SettingsItemViewHolder_ViewBinding implements Unbinder {
    public SettingsItemViewHolder target;

    public SettingsItemViewHolder_ViewBinding(SettingsItemViewHolder target, View source) {
        this.target = target;
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.settings_item_title, "field 'title'"), R.id.settings_item_title, "field 'title'", TextView.class);
        target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.settings_item_subtitle, "field 'subtitle'"), R.id.settings_item_subtitle, "field 'subtitle'", TextView.class);
        // Required like the text views, so every row layout bound here must contain this icon ID
        // or construction throws.
        target.privacyChoiceIcon = Utils.castView(Utils.findRequiredView(source, R.id.your_privacy_choices_icon, "field 'privacyChoiceIcon'"), R.id.your_privacy_choices_icon, "field 'privacyChoiceIcon'", ImageView.class);
    }

    @Override
    public final void unbind() {
        SettingsItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind fail the null check above.
        this.target = null;
        target.title = null;
        target.subtitle = null;
        target.privacyChoiceIcon = null;
    }
}
