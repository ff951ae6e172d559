/*
 * Binds a setting section's title, subtitle and switch to fields of
 * GardeRaNotificationsSettingSection and clears them again in unbind.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class GardeRaNotificationsSettingSection_ViewBinding implements Unbinder {
    public GardeRaNotificationsSettingSection target;

    public GardeRaNotificationsSettingSection_ViewBinding(GardeRaNotificationsSettingSection target, View source) {
        this.target = target;

        // The ids of the @BindView fields, resolved from the source passed in, so each section is
        // bound with its own view.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.setting_title, "field 'title'"), R.id.setting_title, "field 'title'", TextView.class);
        target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.setting_subtitle, "field 'subtitle'"), R.id.setting_subtitle, "field 'subtitle'", TextView.class);
        // The toggle must be a SwitchCompat or a subclass; any other view at setting_toggle makes
        // castView throw IllegalStateException.
        target.toggle = Utils.castView(Utils.findRequiredView(source, R.id.setting_toggle, "field 'toggle'"), R.id.setting_toggle, "field 'toggle'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        GardeRaNotificationsSettingSection target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target before nulling the three fields makes a repeated unbind throw at the
        // check above rather than clear the fields again.
        this.target = null;

        target.title = null;
        target.subtitle = null;
        target.toggle = null;
    }
}
