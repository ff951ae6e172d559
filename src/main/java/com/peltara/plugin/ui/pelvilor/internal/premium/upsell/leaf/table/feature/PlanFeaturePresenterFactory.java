/*
 * Builds a PlanFeaturePresenter from its six dependencies. The view and strings arrive as Object
 * and are cast, so anything other than a PlanFeatureMvpView and a PlanFeatureStrings fails with a
 * ClassCastException.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import android.view.accessibility.AccessibilityManager;

import com.peltara.device.ResourceHelper;

import dagger.internal.Factory;
import n.Scheduler;

public final class PlanFeaturePresenterFactory implements Factory<PlanFeaturePresenter> {
  public static PlanFeaturePresenter newInstance(Object view, Scheduler mainScheduler, Scheduler computationScheduler, AccessibilityManager accessibilityManager, ResourceHelper resources, Object strings) {
    return new PlanFeaturePresenter((PlanFeatureMvpView) view, mainScheduler, computationScheduler, accessibilityManager, resources, (PlanFeatureStrings) strings);
  }
}
