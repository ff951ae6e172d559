/*
 * Supplies the SSN MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.provideSsnItem, which builds a new PII_CATEGORY row with the SSN title,
 * description and small card icon. The static helper passes the result through
 * Preconditions.checkNotNull, so a null from the module fails with a NullPointerException.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvideSsnItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvideSsnItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return provideSsnItem(module);
    }

    public static MonitoringPageModule_ProvideSsnItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvideSsnItemFactory(module);
    }

    public static MonitoringItem provideSsnItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.provideSsnItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
