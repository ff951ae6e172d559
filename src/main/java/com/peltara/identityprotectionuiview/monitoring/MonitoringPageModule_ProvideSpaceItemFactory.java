/*
 * Supplies the spacing MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.provideSpaceItem, which builds a new row that carries only the SPACE type.
 * The static helper passes the result through Preconditions.checkNotNull, so a null from the
 * module fails with a NullPointerException carrying a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvideSpaceItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvideSpaceItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return provideSpaceItem(module);
    }

    public static MonitoringPageModule_ProvideSpaceItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvideSpaceItemFactory(module);
    }

    public static MonitoringItem provideSpaceItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.provideSpaceItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
