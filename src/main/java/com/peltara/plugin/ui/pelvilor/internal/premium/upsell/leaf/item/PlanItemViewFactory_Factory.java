/*
 * Dagger factory for PlanItemViewFactory. get() asks both providers for a value on every call and
 * builds a new PlanItemViewFactory each time, so nothing is cached at this level. create() only
 * wraps the two providers.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

import android.view.LayoutInflater;

import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.RalriLorComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlanItemViewFactory_Factory implements Factory<PlanItemViewFactory> {
  private final Provider<RalriLorComponent> componentProvider;

  private final Provider<LayoutInflater> inflaterProvider;

  public PlanItemViewFactory_Factory(Provider<RalriLorComponent> componentProvider, Provider<LayoutInflater> inflaterProvider) {
    this.componentProvider = componentProvider;
    this.inflaterProvider = inflaterProvider;
  }

  @Override
  public PlanItemViewFactory get() {
    // The providers are read here on each call, not when this factory is constructed.
    return new PlanItemViewFactory(componentProvider.get(), inflaterProvider.get());
  }

  public static PlanItemViewFactory_Factory create(Provider<RalriLorComponent> componentProvider, Provider<LayoutInflater> inflaterProvider) {
    return new PlanItemViewFactory_Factory(componentProvider, inflaterProvider);
  }
}
