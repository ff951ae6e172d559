/*
 * Holds the collaborators for navigation-related work and, when run as an init Callback, starts a
 * chain on the update status source's enabled stream. All eleven collaborators arrive through the
 * constructor and are kept in public final fields. The indexed mapper and consumer built in
 * execute receive the controller itself, so they can reach those fields through it. The
 * subscriptions group is created per instance by its field initializer, which runs before the
 * constructor body assigns anything.
 */
package app.navigation5;

import app.forcedupdate2.UpdateStatusSource;

import app.init2.Callback;

import app.notify.model.NotificationController;
import app.notify.model.NotificationModel;

import app.notification3.PendingIntentFactory;

import app.subscription2.SubscriptionGroup;
import app.subscription2.SubscriptionGroups;

import actions.Resettable;

import consumers.IndexedConsumer;

import di.provider.EventPipeline;

import features.FeatureGroup;

import mappers.IndexedMapper;

import network.NetworkEventSource;
import network.TrustPolicyHolder;

public final class NavigationController implements Callback {
    public final SubscriptionGroup subscriptions = SubscriptionGroups.create();

    public final NetworkEventSource networkEventSource;

    public final FeatureGroup featureGroup;

    public final TrustPolicyHolder trustPolicyHolder;

    public final UpdateStatusSource updateStatusSource;

    public final NavigationHelper navigationHelper;

    public final PendingIntentFactory pendingIntentFactory;

    public final IntentProvider intentProvider;

    public final EventPipeline eventPipeline;

    public final NotificationModel.Builder notificationBuilder;

    public final NotificationController notificationController;

    public final Resettable resettable;

    /**
     * Only assigns fields, so no work starts until execute is called and the controller can be
     * built before its sources emit anything.
     */
    public NavigationController(NetworkEventSource paramNetworkEventSource, FeatureGroup paramFeatureGroup, TrustPolicyHolder paramTrustPolicyHolder, UpdateStatusSource paramUpdateStatusSource, NavigationHelper paramNavigationHelper, PendingIntentFactory paramPendingIntentFactory, IntentProvider paramIntentProvider, EventPipeline paramEventPipeline, NotificationModel.Builder paramBuilder, NotificationController paramNotificationController, Resettable paramResettable) {
        this.networkEventSource = paramNetworkEventSource;
        this.featureGroup = paramFeatureGroup;
        this.trustPolicyHolder = paramTrustPolicyHolder;
        this.updateStatusSource = paramUpdateStatusSource;
        this.navigationHelper = paramNavigationHelper;
        this.pendingIntentFactory = paramPendingIntentFactory;
        this.intentProvider = paramIntentProvider;
        this.eventPipeline = paramEventPipeline;
        this.notificationBuilder = paramBuilder;
        this.notificationController = paramNotificationController;
        this.resettable = paramResettable;
    }

    @Override
    public final void execute() {
        // Each call requests observeEnabled again and builds new mapper and consumer objects, both
        // holding this controller, with the indexes 19 and 22 stored alongside it.
        this.updateStatusSource.observeEnabled().W(new IndexedMapper(this, 19)).T(new IndexedConsumer(this, 22));
    }
}
