/*
 * Supplies many unrelated bindings from one Dagger factory whose source object and index are fixed
 * at construction. get() switches on the index, casts the untyped source to the module or holder
 * type that index expects, and then reads a field from it, builds a fresh object, or returns a
 * library singleton. Behavior subjects and subscription objects are delegated to
 * createBehaviorSubject and createCompositeSubscription. Pairing an index with a source of another
 * type throws ClassCastException on the first get().
 */
package app.di.providers;

import android.view.ViewGroup;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity;
import com.att.mobilesecurity.compose.profile.ProfileAction;
import com.att.mobilesecurity.compose.profile.ProfileMarker;
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf;
import com.google.firebase.perf.session.SessionManager;
import com.peltara.restclient.RetryPolicy;

import java.util.List;

import rx.Observable;

import app.bootstrap.DispatchingAction0;
import auth.AuthModule;
import app.settings5.LeafAndNumber;
import app.util.iter.CollectionUtils4;
import common.FeatureGroupFactory;
import app.di.components.ComposeHelpers;
import app.network.briroro.ConnectivityComponent;
import app.dashboard3.DashboardActivityHolder;
import dashboardmodel.DashboardModel;
import defaultcallback.DefaultCallback;
import app.scan6.DeviceScanScreen;
import app.dns2.DnsCodec;
import app.devicescan3.ThreatCategories;
import app.entitlement.util.EntitlementStateHelper;
import features.ConstantFeatureGroup;
import features.FeatureGroup;
import app.navigation2.FragmentStackHelper;
import app.di8.CommonHelper;
import app.dashboard.cardactions.InsightCardBinding;
import app.support.LauncherActivityHolder;
import monitor.DeviceMonitor;
import app.enrollment.ActivityHolder;
import network.NetworkInfoDefault;
import perf.RemoteConfigMarker;
import onboarding.permissions.PermissionsActivityModule;
import plan.PlanModule;
import app.profile2.SettingsActionItem;
import features3.FeatureSetProvider;
import features3.RemoteFeatureConstants;
import app.rx.dispatch.ComponentProvider;
import app.rx.dispatch.ScanHistoryViewHolder;
import scanlist.ScanListModule;
import app.ui.transition.ScreenNavigator;
import screenstate.ScreenState;
import screenstate.ScreenStateModule;
import app.providers2.SuspiciousNetworkHost;
import app.threat.ThreatDetailsParams;
import app.threat.ThreatView;
import app.devicescan2.ThreatModel;
import threats.ThreatClassification;
import app.vault.grouping.UserInfoGrouper;
import app.finances.SharedUtils;
import app.wifidialog.DialogBinding;
import app.wifidialog.DialogDismissal;

public final class FeatureServiceFactory implements dagger.internal.Factory {
    /**
     * Chooses the binding; get() and both helper methods switch on it, so it must match the
     * source's type.
     */
    public final int index;
    /**
     * Untyped module or holder; each index casts it to its own expected class.
     */
    public final Object source;

    public FeatureServiceFactory(Object obj, int i) {
        this.index = i;
        this.source = obj;
    }

    /**
     * Used by index 24; reads field a of the object returned by g11.a_2.a(), after a getClass()
     * call that throws NullPointerException for a null component.
     */
    public static rx.Scheduler provideComputationScheduler(ConnectivityComponent connectivityComponent) {
        connectivityComponent.getClass();
        rx.Scheduler scheduler = g11.a_2.a().a;
        SharedUtils.checkProvidesNotNull(scheduler);
        return scheduler;
    }

    /**
     * Reached from get() for indices 18, 25, 26 and every index get() does not list. Index 18
     * seeds the subject with ScreenState.Initial, so new subscribers see it at once, while the
     * others start empty and emit only after their first onNext.
     */
    public final rx.subjects.BehaviorSubject createBehaviorSubject() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 18:
                ((ScreenStateModule) obj).getClass();
                return rx.subjects.BehaviorSubject.create(ScreenState.Initial.INSTANCE);
            case 25:
                NetworkInfoDefault networkInfoDefault = (NetworkInfoDefault) obj;
                networkInfoDefault.getClass();
                return rx.subjects.BehaviorSubject.create();
            case 26:
                ((ComposeHelpers) obj).getClass();
                return rx.subjects.BehaviorSubject.create();
            // Any index other than 18, 25 or 26, such as 29, lands here and requires a
            // ConnectivityComponent source.
            default:
                ((ConnectivityComponent) obj).getClass();
                return rx.subjects.BehaviorSubject.create();
        }
    }

    /**
     * Used by indices 4, 9 and 19; every branch returns j11.e_2.a(), so the index only picks the
     * type the source must have: AuthModule, ScanListModule, or PlanModule for 19.
     */
    public final j11.b_2 createCompositeSubscription() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 4:
                ((AuthModule) obj).getClass();
                return j11.e_2.a();
            case 9:
                ((ScanListModule) obj).getClass();
                return j11.e_2.a();
            default:
                ((PlanModule) obj).getClass();
                return j11.e_2.a();
        }
    }

    @Override
    public final Object get() {
        int i = this.index;
        Object obj = this.source;
        switch (i) {
            case 0: {
                FeatureGroup featureGroupState;
                // With index 0 this takes the ClientFactory branch and builds
                // ConstantFeatureGroup(false).
                switch (i) {
                    case 0:
                        ((ClientFactory) obj).getClass();
                        featureGroupState = new ConstantFeatureGroup(false);
                        break;
                    default:
                        featureGroupState = FeatureGroupFactory.createFeatureGroup((CommonHelper) obj, false);
                        break;
                }
                return featureGroupState;
            }
            case 1: {
                // Holder-backed indices (1, 6, 10, 12, 14, 17) return the object already stored in
                // the holder rather than building one, so the same instance comes back as long as
                // that field is unchanged.
                AppLauncherActivity activity = ((LauncherActivityHolder) obj).activity;
                SharedUtils.checkProvidesNotNull(activity);
                return activity;
            }
            case 2: {
                ((ProfileMarker) obj).getClass();
                // Builds a new list of seven SettingsActionItem entries on each call, each pairing
                // a drawable id and a string id with the ProfileAction singleton it carries.
                List list = CollectionUtils4.listOf(new SettingsActionItem[]{
                        new SettingsActionItem(R.drawable.ic_settings_account_profile, R.string.profile_account_details,
                                ProfileAction.OpenAccountDetails.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_settings_subscription, R.string.profile_subscription,
                                ProfileAction.RetryAction.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_settings_settings, R.string.profile_settings,
                                ProfileAction.OpenSetUpFeatures.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_settings_setup_features, R.string.profile_set_up_features,
                                ProfileAction.RequestSubscriptionChange.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_settings_help, R.string.profile_help,
                                ProfileAction.OpenSubscription.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_settings_smart_home_manager, R.string.profile_smart_home_manager,
                                ProfileAction.DismissDrawer.INSTANCE),
                        new SettingsActionItem(R.drawable.ic_logo_profile, R.string.profile_about_active_armor,
                                ProfileAction.OpenHelp.INSTANCE)});
                SharedUtils.checkProvidesNotNull(list);
                return (List) list;
            }
            case 3: {
                FeatureGroup featureGroupState;
                // Index 3 misses inner case 0 and takes the default, so its source must be a
                // CommonHelper and the group comes from FeatureGroupFactory with false.
                switch (i) {
                    case 0:
                        ((ClientFactory) obj).getClass();
                        featureGroupState = new ConstantFeatureGroup(false);
                        break;
                    default:
                        featureGroupState = FeatureGroupFactory.createFeatureGroup((CommonHelper) obj, false);
                        break;
                }
                return featureGroupState;
            }
            case 4:
            case 9:
            case 19:
                return createCompositeSubscription();
            case 5:
                ActivityHolder activityHolder = (ActivityHolder) obj;
                activityHolder.getClass();
                // Passes the holder itself, not its activity, together with the fixed argument 6.
                return new DispatchingAction0(activityHolder, 6);
            case 6: {
                AuthenticationLeaf leaf = ((LeafAndNumber) obj).leaf;
                SharedUtils.checkProvidesNotNull(leaf);
                return leaf;
            }
            case 7:
                ((EntitlementStateHelper) obj).getClass();
                return new DefaultCallback();
            case 8:
                ((DashboardActivityHolder) obj).getClass();
                return new DashboardModel();
            case 10: {
                DeviceScanScreen view = ((InsightCardBinding) obj).view;
                SharedUtils.checkProvidesNotNull(view);
                return view;
            }
            case 11:
                ((ThreatCategories) obj).getClass();
                // Describes the root-enabler threat category together with its encyclopedia name
                // string resource.
                return new ThreatModel(ThreatClassification.ThreatCategory.TC_ROOT_ENABLER,
                        R.string.security_encyclopedia_root_enabler_name);
            case 12: {
                ComponentProvider view = ((ScanHistoryViewHolder) obj).view;
                SharedUtils.checkProvidesNotNull(view);
                return view;
            }
            case 13:
                ((DnsCodec) obj).getClass();
                return new DeviceMonitor();
            case 14: {
                ThreatView view = ((ThreatDetailsParams) obj).view;
                SharedUtils.checkProvidesNotNull(view);
                return view;
            }
            case 15:
                ((com.google.firebase.b_2) obj).getClass();
                return new UserInfoGrouper();
            case 16: {
                SuspiciousNetworkHost suspiciousNetworkHost = (SuspiciousNetworkHost) obj;
                // No getClass() check here: a null source throws NullPointerException on the field
                // reads, and the holder's context and fragment manager are handed over as they
                // are, with 0 as the third argument.
                return new FragmentStackHelper(suspiciousNetworkHost.context, suspiciousNetworkHost.fragmentManager, 0);
            }
            case 17: {
                DialogDismissal view = ((DialogBinding) obj).view;
                SharedUtils.checkProvidesNotNull(view);
                return view;
            }
            case 18:
            case 25:
            case 26:
                return createBehaviorSubject();
            case 20:
                ((com.google.android.gms.iid.b_2) obj).getClass();
                // Returns a new RetryPolicy on every call, so callers never share one instance
                // through this binding.
                return new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f);
            case 21: {
                ((RemoteConfigMarker) obj).getClass();
                // SessionManager.getInstance() returns the performance library's shared session
                // manager, so every call here yields that same object.
                SessionManager instance = SessionManager.getInstance();
                SharedUtils.checkProvidesNotNull(instance);
                return instance;
            }
            case 22: {
                ((ConnectivityComponent) obj).getClass();
                // Index 22 provides an observable that never emits and never completes, so its
                // subscribers wait indefinitely.
                Observable observable = rx.internal.operators.NeverObservableHolder.instance();
                SharedUtils.checkProvidesNotNull(observable);
                return observable;
            }
            case 23: {
                PermissionsActivityModule permissionsActivityModule = (PermissionsActivityModule) obj;
                androidx.appcompat.app.f_2 activity = permissionsActivityModule.activity;
                // findViewById returns null when the activity's current layout lacks
                // basic_activity_frame, so the content view must already be set; a view of another
                // type there makes the ViewGroup cast throw ClassCastException.
                return new ScreenNavigator(activity, (ViewGroup) activity.findViewById(R.id.basic_activity_frame));
            }
            case 24:
                return provideComputationScheduler((ConnectivityComponent) obj);
            case 27:
                ((RemoteFeatureConstants) obj).getClass();
                return new FeatureSetProvider(0);
            case 28:
                ((androidx.browser.customtabs.a_2) obj).getClass();
                return new fz.i_2().a();
            default:
                // Unlisted indices, including negatives and values above 28, all end up in
                // createBehaviorSubject's ConnectivityComponent branch.
                return createBehaviorSubject();
        }
    }
}
