/*
 * Supplies view-layer and app-service bindings from one Dagger factory whose untyped source and
 * index are fixed at construction. get() switches on the index, casts the source to the type that
 * index expects, and returns a holder field, a new object, a library singleton or an Rx subject,
 * with subjects coming from createBehaviorSubject and createAuthDataSubject. A source of the wrong
 * type makes the cast throw ClassCastException, and many branches call getClass(), so a null
 * source there throws NullPointerException.
 */
package app.di.providers;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity;
import com.att.mobilesecurity.ui.my_device.threat_dictionary.TelraTecActivity;
import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity;
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionFlow;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.peltara.plugin.att.vpn.embedded.VpnModule;
import com.peltara.plugin.notifications.internal.NotificationsModule;

import java.util.Collections;
import java.util.Set;

import breach.news.ui.BreachNewsContext;
import app.callbacks3.NoOpCallback;
import app.activation.CallsDashboardViewHolder;
import app.di.components.ServiceLocator;
import app.network.briroro.ConnectivityComponent;
import app.contactemail.ContactEmailHolder;
import app.dashboard3.DashboardActivityHolder;
import features.ConstantFeatureGroup;
import featureflags.FeatureHolder;
import featureflags.FeatureMarker;
import app.navigation2.FragmentStackHelper;
import app.provider.EmptyMarker;
import app.alerts.MyIdentityViewHolder;
import app.di3.ComponentInitializer;
import app.di3.InitializerConstants;
import app.provider2.ModuleHolder;
import app.provider2.NoOpSingleListener;
import app.enrollment.ActivityHolder;
import network.NetworkInfoDefault;
import perf.RemoteConfigMarker;
import app.list.PermissionGroupModel;
import app.profile2.ProfileStatusKt;
import feature.gate.ServiceScope;
import app.ui.transition.ScreenNavigator;
import app.account4.TelteNoSdkManager;
import app.listener.SelectPlanHost;
import app.welviro.SetupState;
import app.startup.StartupHolder;
import app.dashboard.segment.StatusReceiver;
import app.permission.TheftTestEmailViews;
import app.threat.ThreatDetailsParams;
import app.telratec.TelraTecViewHolder;
import app.finances.SharedUtils;
import vpnstate.VpnStateController;
import vpn.VpnStateManager;

public final class ViewServiceFactory implements dagger.internal.Factory {
    /**
     * Selects the binding in get() and in both subject helpers; it never changes after
     * construction.
     */
    public final int index;
    public final Object source;

    public ViewServiceFactory(Object source, int index) {
        this.index = index;
        this.source = source;
    }

    /**
     * Used by index 18; reads field b of the object g11.a_2.a() returns, where
     * FeatureServiceFactory.provideComputationScheduler reads field a of the same call.
     */
    public static rx.Scheduler provideIoScheduler(ConnectivityComponent connectivityComponent) {
        connectivityComponent.getClass();
        rx.Scheduler scheduler = g11.a_2.a().b;
        SharedUtils.checkProvidesNotNull(scheduler);
        return scheduler;
    }

    /**
     * Used by index 13; returns a new model with the body-sensor icon, description and title
     * resources and the constant 9.
     */
    public static PermissionGroupModel buildPrivacyCard(ProfileStatusKt profileStatusKt) {
        profileStatusKt.getClass();
        return new PermissionGroupModel(R.drawable.ic_body_sensor, R.string.security_priv_these_apps_body_desc,
                R.string.security_priv_body_title, 9);
    }

    /**
     * Reached for indices 2, 21 and 26. Index 2 seeds SetupState.NONE and 21 seeds false, so
     * subscribers get that value at once, while 26 starts empty until its first onNext.
     */
    public final rx.subjects.BehaviorSubject createBehaviorSubject() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 2:
                ((ServiceLocator) obj).getClass();
                return rx.subjects.BehaviorSubject.create(SetupState.NONE);
            case 21:
                ((VpnModule) obj).getClass();
                return rx.subjects.BehaviorSubject.create(Boolean.FALSE);
            default:
                ((NotificationsModule) obj).getClass();
                return rx.subjects.BehaviorSubject.create();
        }
    }

    /**
     * Every branch returns rx.subjects.PublishSubject.create(); the index only decides which source type is cast and
     * checked. Indices get() does not list also arrive here and take the default.
     */
    public final rx.subjects.PublishSubject createAuthDataSubject() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 19:
                ((StartupHolder) obj).getClass();
                return rx.subjects.PublishSubject.create();
            case 22:
                // For index 22 the source must be a NetworkInfoDefault, since its type field is
                // read.
                switch (((NetworkInfoDefault) obj).type) {
                    case 11:
                        return rx.subjects.PublishSubject.create();
                    default:
                        return rx.subjects.PublishSubject.create();
                }
            default:
                ((com.google.android.gms.iid.b_2) obj).getClass();
                return rx.subjects.PublishSubject.create();
        }
    }

    @Override
    public final Object get() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 0:
                ((ClientFactory) obj).getClass();
                // Unlike FeatureServiceFactory index 0, this group is constructed with true.
                return new ConstantFeatureGroup(true);
            case 1: {
                ActivityHolder activityHolder = (ActivityHolder) obj;
                androidx.appcompat.app.f_2 activity = activityHolder.activity;
                // Same construction as FeatureServiceFactory index 23 but from an ActivityHolder;
                // the activity must already show a layout containing basic_activity_frame, or
                // findViewById returns null.
                return new ScreenNavigator(activity, (ViewGroup) activity.findViewById(R.id.basic_activity_frame));
            }
            case 2:
            case 21:
            case 26:
                return createBehaviorSubject();
            case 3: {
                BreachNewsContext breachNewsContext = (BreachNewsContext) obj;
                // No getClass() check here: a null BreachNewsContext throws NullPointerException
                // on the field reads instead.
                return new FragmentStackHelper(breachNewsContext.context, breachNewsContext.fragmentManager, 0);
            }
            case 4:
                ((DashboardActivityHolder) obj).getClass();
                return j11.e_2.a();
            case 5: {
                StatusReceiver statusReceiver;
                // The inner switch separates the two outer cases: index 5 reads
                // CallsDashboardViewHolder.view and index 6 takes the default,
                // MyIdentityViewHolder.view.
                switch (i) {
                    case 5:
                        statusReceiver = ((CallsDashboardViewHolder) obj).view;
                        SharedUtils.checkProvidesNotNull(statusReceiver);
                        break;
                    default:
                        statusReceiver = ((MyIdentityViewHolder) obj).view;
                        SharedUtils.checkProvidesNotNull(statusReceiver);
                        break;
                }
                return statusReceiver;
            }
            case 6: {
                StatusReceiver statusReceiver;
                switch (i) {
                    case 5:
                        statusReceiver = ((CallsDashboardViewHolder) obj).view;
                        SharedUtils.checkProvidesNotNull(statusReceiver);
                        break;
                    default:
                        statusReceiver = ((MyIdentityViewHolder) obj).view;
                        SharedUtils.checkProvidesNotNull(statusReceiver);
                        break;
                }
                return statusReceiver;
            }
            case 7: {
                // Holder-backed branches such as 7, 10 and 11 return the stored object, not a new
                // one.
                AddContactEmailActivity activity = ((ContactEmailHolder) obj).view;
                SharedUtils.checkProvidesNotNull(activity);
                return activity;
            }
            case 8: {
                ((TheftTestEmailViews) obj).getClass();
                // Always the THEFT_ALERTS_FLOW enum constant, so every call yields the same
                // object.
                LocationPermissionFlow flow = LocationPermissionFlow.THEFT_ALERTS_FLOW;
                SharedUtils.checkProvidesNotNull(flow);
                return flow;
            }
            case 9:
                // Unlike the other holder branches, the details field is returned with no null
                // check, so a null field yields null.
                return ((ThreatDetailsParams) obj).details;
            case 10: {
                TelraTecActivity activity = ((TelraTecViewHolder) obj).activity;
                SharedUtils.checkProvidesNotNull(activity);
                return activity;
            }
            case 11: {
                SelectPlanActivity activity = ((SelectPlanHost) obj).activity;
                SharedUtils.checkProvidesNotNull(activity);
                return activity;
            }
            case 12:
                ((InitializerConstants) obj).getClass();
                return new ComponentInitializer();
            case 13:
                return buildPrivacyCard((ProfileStatusKt) obj);
            case 14: {
                ((ConnectivityComponent) obj).getClass();
                // A shared INSTANCE singleton; the component is only type-checked.
                TelteNoSdkManager sdkManager = TelteNoSdkManager.INSTANCE;
                SharedUtils.checkProvidesNotNull(sdkManager);
                return sdkManager;
            }
            case 15:
                EmptyMarker emptyMarker = (EmptyMarker) obj;
                emptyMarker.getClass();
                // Each call builds a new Handler bound to the main thread's looper, so work posted
                // through it runs on the main thread.
                return new Handler(Looper.getMainLooper());
            case 16: {
                ((RemoteConfigMarker) obj).getClass();
                // RemoteConfigManager.getInstance() returns the performance library's shared
                // manager, so every call yields the same object.
                RemoteConfigManager instance = RemoteConfigManager.getInstance();
                SharedUtils.checkProvidesNotNull(instance);
                return instance;
            }
            case 17:
                ((ConnectivityComponent) obj).getClass();
                // Emits false once to each subscriber and then completes.
                return rx.internal.util.ScalarSynchronousObservable.create(Boolean.FALSE);
            case 18:
                return provideIoScheduler((ConnectivityComponent) obj);
            case 19:
            case 22:
                // Both indices share createAuthDataSubject, which returns a new PublishSubject
                // each time, so every call gives a distinct subject.
                return createAuthDataSubject();
            case 20:
                ((SharedUtils) obj).getClass();
                return new NoOpCallback();
            case 23:
                ((ModuleHolder) obj).getClass();
                return new NoOpSingleListener();
            case 24: {
                ((ConnectivityComponent) obj).getClass();
                Set set = Collections.emptySet();
                // Collections.emptySet() is immutable, so adding to the provided set throws
                // UnsupportedOperationException.
                SharedUtils.checkProvidesNotNull(set);
                return (Set) set;
            }
            case 25:
                FeatureMarker featureMarker = (FeatureMarker) obj;
                featureMarker.getClass();
                return new FeatureHolder();
            case 27: {
                ((ServiceScope) obj).getClass();
                // The controller comes from the static factory held by VpnStateManager.
                VpnStateController controller = VpnStateManager.factory.create();
                SharedUtils.checkProvidesNotNull(controller);
                return controller;
            }
            default:
                // Example: index 28 reaches createAuthDataSubject's default branch, so its source
                // must be a com.google.android.gms.iid.b_2.
                return createAuthDataSubject();
        }
    }
}
