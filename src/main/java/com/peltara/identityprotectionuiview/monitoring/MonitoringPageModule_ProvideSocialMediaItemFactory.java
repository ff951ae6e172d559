/*
 * Supplies the social media MonitoringItem for injection. Each get() calls
 * MonitoringPageModule.provideSocialMediaItem, which builds a new PII_CATEGORY row with social
 * media title, description and icon ids. The static helper passes the result through
 * Preconditions.checkNotNull, so a null from the module fails with a NullPointerException carrying
 * a fixed message.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.j0.t.monitoringitem.MonitoringItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitoringPageModule_ProvideSocialMediaItemFactory implements Factory<MonitoringItem> {
    private final MonitoringPageModule module;

    public MonitoringPageModule_ProvideSocialMediaItemFactory(MonitoringPageModule module) {
        this.module = module;
    }

    @Override
    public MonitoringItem get() {
        return provideSocialMediaItem(module);
    }

    public static MonitoringPageModule_ProvideSocialMediaItemFactory create(MonitoringPageModule module) {
        return new MonitoringPageModule_ProvideSocialMediaItemFactory(module);
    }

    public static MonitoringItem provideSocialMediaItem(MonitoringPageModule instance) {
        return Preconditions.checkNotNull(instance.provideSocialMediaItem(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
