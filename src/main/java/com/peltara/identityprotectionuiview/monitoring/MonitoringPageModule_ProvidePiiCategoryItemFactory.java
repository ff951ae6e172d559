/*
 * Supplies a PII category MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.providePiiCategoryItem, which builds a new PII_CATEGORY row from the
 * financial info title, description and icon. The static helper passes the result through
 * Preconditions.checkNotNull, so a null from the module fails with a NullPointerException carrying
 * a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvidePiiCategoryItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvidePiiCategoryItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return providePiiCategoryItem(module);
    }

    public static MonitoringPageModule_ProvidePiiCategoryItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvidePiiCategoryItemFactory(module);
    }

    public static MonitoringItem providePiiCategoryItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.providePiiCategoryItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
