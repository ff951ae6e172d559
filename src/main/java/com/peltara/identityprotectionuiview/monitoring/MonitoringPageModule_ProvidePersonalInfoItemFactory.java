/*
 * Supplies the personal info MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.providePersonalInfoItem, which builds a new PII_TOP_CATEGORY row with
 * title, description and icon ids. The static helper passes the result through
 * Preconditions.checkNotNull, so a null from the module fails with a NullPointerException carrying
 * a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvidePersonalInfoItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvidePersonalInfoItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return providePersonalInfoItem(module);
    }

    public static MonitoringPageModule_ProvidePersonalInfoItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvidePersonalInfoItemFactory(module);
    }

    public static MonitoringItem providePersonalInfoItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.providePersonalInfoItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
