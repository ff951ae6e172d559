/*
 * Supplies the alert header MonitoringItem for injection. Every get() delegates to
 * MonitoringPageModule.provideAlertHeaderItem, so each request receives a new ALERT_HEADER row.
 * The static helper wraps that call in Preconditions.checkNotNull, which turns a null from the
 * module into a NullPointerException with a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvideAlertHeaderItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvideAlertHeaderItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return provideAlertHeaderItem(module);
    }

    public static MonitoringPageModule_ProvideAlertHeaderItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvideAlertHeaderItemFactory(module);
    }

    public static MonitoringItem provideAlertHeaderItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.provideAlertHeaderItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
