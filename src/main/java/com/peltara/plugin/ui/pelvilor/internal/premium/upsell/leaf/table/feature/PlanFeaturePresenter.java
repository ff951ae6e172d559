/*
 * Presents one feature row of the plans table. bind stores the model and pushes its name, tier
 * inclusion or coming-soon state, flags and accessibility texts to the view. announceFeature reads
 * the stored model, so bind must have run first. scheduleAccessibilityFocus starts a delayed focus
 * request only while accessibility is enabled and keeps its subscription so detach can cancel it.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.table.feature;

import android.view.accessibility.AccessibilityManager;

import com.peltara.device.ResourceHelper;
import com.peltara.provisioning.PlanTier;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item.PlanItemModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import n.Completable;
import n.Scheduler;
import n.Subscription;

public class PlanFeaturePresenter {

    private static final Logger logger = LoggerFactory.getLogger(PlanFeaturePresenter.class);

    private final PlanFeatureMvpView view;
    private final Scheduler mainScheduler;
    private final Scheduler computationScheduler;
    private final AccessibilityManager accessibilityManager;
    private final ResourceHelper resources;
    private final PlanFeatureStrings strings;

    /**
     * Set only by bind, and read later by announceFeature.
     */
    private PlanItemModel item;

    /**
     * Stays null until scheduleAccessibilityFocus runs with accessibility enabled. Each such call
     * stores its new subscription here.
     */
    private Subscription subscription;

    PlanFeaturePresenter(PlanFeatureMvpView view, Scheduler mainScheduler, Scheduler computationScheduler, AccessibilityManager accessibilityManager,
                         ResourceHelper resources,
                         PlanFeatureStrings strings) {
        this.view = view;
        this.mainScheduler = mainScheduler;
        this.computationScheduler = computationScheduler;
        this.accessibilityManager = accessibilityManager;
        this.resources = resources;
        this.strings = strings;
    }

    void attach() {
        logger.debug("Attaching presenter");
    }

    void detach() {
        logger.debug("Detaching presenter");
        // The null check covers rows that never scheduled a focus request. A subscription that has
        // already finished or been cancelled is left alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    void scheduleAccessibilityFocus() {
        // Nothing is scheduled while accessibility is off, so detach then has nothing to cancel.
        // Otherwise a 500 ms timer runs on the computation scheduler and mainScheduler is handed
        // on before subscribing. When the timer completes, the view's requestAccessibilityFocus is
        // called, and any error is only logged.
        if (accessibilityManager.isEnabled()) {
            // Request accessibility focus after a short delay
            subscription = Completable.timer(500, TimeUnit.MILLISECONDS, computationScheduler)
                    .a(mainScheduler)
                    .subscribe(
                            view::requestAccessibilityFocus,
                            e -> logger.error("Error scheduling accessibility focus request", e));
        }
    }

    void announceFeature() {
        view.showFeatureAnnouncement(item.getNameId(), item.getDescriptionId());
    }

    void bind(PlanItemModel item) {
        this.item = item;
        view.setNameResId(item.getNameId());

        List<PlanTier> planTypes = item.getPlanTypes();
        // A coming-soon item shows that state instead of tier inclusion, so the basic and premium
        // setters are not called for it.
        if (item.isComingSoonInPremium()) {
            view.showComingSoon();
        } else {
            // Inclusion is simply membership in the item's tier list. With the builder's default
            // empty list, both checks are false.
            view.setBasicPlanIncluded(planTypes.contains(PlanTier.BASIC));
            view.setPremiumPlanIncluded(planTypes.contains(PlanTier.PREMIUM));
        }

        view.setNewFeature(item.isNewFeature());
        view.setNowFree(item.isNowFree());
        // Both accessibility texts are rebuilt on every bind, from the same name resource as the
        // visible label.
        view.setContentDescription(contentDescription(item));
        view.setAccessibilityActionLabel(accessibilityActionLabel(item));
    }

    private String accessibilityActionLabel(PlanItemModel item) {
        // Resolves the feature name and inserts it into the click-label format string.
        return resources.getFormattedString(strings.getAccessibilityClickLabelFormat(), resources.getString(item.getNameId()));
    }

    private String contentDescription(PlanItemModel item) {
        String name = resources.getString(item.getNameId());
        List<PlanTier> planTypes = item.getPlanTypes();
        // Chooses the description by tier. BASIC together with PREMIUM uses the both-plans format,
        // and PREMIUM alone uses the plus format. For example, [PREMIUM] gives the plus format,
        // while [BASIC] or an empty list falls through to the bare name. The coming-soon flag is
        // not considered.
        if (planTypes.contains(PlanTier.BASIC) && planTypes.contains(PlanTier.PREMIUM)) {
            return resources.getFormattedString(strings.getBothPlansDescriptionFormat(), name);
        } else if (planTypes.contains(PlanTier.PREMIUM)) {
            return resources.getFormattedString(strings.getPlusPlanDescriptionFormat(), name);
        } else {
            return name;
        }
    }
}
