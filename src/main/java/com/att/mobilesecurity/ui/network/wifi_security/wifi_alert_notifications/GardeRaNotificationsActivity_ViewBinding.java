/*
 * Binds the two notification setting sections and the disabled-notifications container of
 * GardeRaNotificationsActivity, after the base feature category binding has bound its views.
 * unbind mirrors this in reverse order: it checks and drops its own target, nulls its three
 * fields, then calls the base unbind. Each section field receives the section view object itself.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class GardeRaNotificationsActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
    public GardeRaNotificationsActivity target;

    public GardeRaNotificationsActivity_ViewBinding(GardeRaNotificationsActivity target, View source) {
        // Calling super first binds the base views before these three lookups. A failed lookup
        // below throws IllegalStateException after the base binding has already run.
        super(target, source);

        this.target = target;

        // The layout must declare both settings as GardeRaNotificationsSettingSection, which has
        // its own binding class for its inner views.
        target.gardeRaUnsafeSetting = Utils.castView(Utils.findRequiredView(source, R.id.wifi_alert_unsafe_setting, "field 'gardeRaUnsafeSetting'"), R.id.wifi_alert_unsafe_setting, "field 'gardeRaUnsafeSetting'", GardeRaNotificationsSettingSection.class);
        // The safe and unsafe settings share one type and differ only in id, so swapping the two
        // ids in the layout would swap the fields without any error.
        target.gardeRaSafeSetting = Utils.castView(Utils.findRequiredView(source, R.id.wifi_alert_safe_setting, "field 'gardeRaSafeSetting'"), R.id.wifi_alert_safe_setting, "field 'gardeRaSafeSetting'", GardeRaNotificationsSettingSection.class);
        // The container is cast to ConstraintLayout, so the layout element at this id must be that
        // class or a subclass.
        target.gardeRaNotificationsDisabledContainer = Utils.castView(Utils.findRequiredView(source, R.id.wifi_alert_notifications_disabled_container, "field 'gardeRaNotificationsDisabledContainer'"), R.id.wifi_alert_notifications_disabled_container, "field 'gardeRaNotificationsDisabledContainer'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        // This checks the same target object that the constructor set; null means unbind already
        // ran.
        GardeRaNotificationsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gardeRaUnsafeSetting = null;
        target.gardeRaSafeSetting = null;
        target.gardeRaNotificationsDisabledContainer = null;

        // The base class is unbound last, after this class's fields are null.
        super.unbind();
    }
}
