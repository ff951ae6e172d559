/*
 * Implements many small mapping functions behind one Transform type, chosen by the variant given
 * at construction. call casts its argument to the type that variant expects and returns a Boolean,
 * a plain value or an rx Observable. Most variants turn settings or state objects into a Boolean.
 * Others expand a list into an Observable, wrap a Throwable as a SelfHealingResult error, or build
 * a combined stream. An argument of the wrong type for the variant throws ClassCastException at
 * the cast.
 */
package app.di.providers;

import android.content.pm.PackageInfo;

import account2.AccountSettings;
import breach3.BreachReportSettingsBase;
import com.peltara.plugin.lmscommons.utils.SimInfoProvider;
import app.security.event.AppEvent;
import function.Transform;
import app.activity.inject.Injectable;
import lifecycle.ActivityLifecycleEvent;
import network.NetworkSecuritySettings;
import app.notify.model.NotificationsProvider;
import app.norredor.StateMergeFunction;
import app.permission.control.PermissionGateway;
import premium.provisioning.ProvisioningSnapshot;
import app.provisioning5.SelfHealingResult;
import rx.Observable;
import app.safebrowsing5.Enableable;
import app.scheduler.SchedulerTask;
import source.NotificationSource;
import app.state.ValueMapper;
import java.util.List;
import vpn.PermissionState;
import vpn.VpnState;

// Each variant is a separate mapping function.
public final class ObjectFunction implements Transform {
    /**
     * Fixed per instance; values 25 and above, and negatives, take the default permission branch.
     */
    public final int variant;

    public ObjectFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(((AccountSettings) obj).activated());
            case 1:
                // XOR with true negates the value, so this yields true when the feature is
                // disabled.
                return Boolean.valueOf(((Enableable) obj).isEnabled() ^ true);
            case 2:
                return new SelfHealingResult.Error((Throwable) obj);
            case 3:
                return Boolean.valueOf(((AccountSettings) obj).activated());
            case 4:
                // Observable.from emits the list's elements one by one in list order, then
                // completes.
                return Observable.from((List) obj);
            case 5:
                return Observable.from((List) obj);
            case 6:
                return ((BreachReportSettingsBase) obj).enabled();
            case 7:
                return ((PackageInfo) obj).packageName;
            case 8:
                return ((ActivityLifecycleEvent) obj).getType();
            case 9:
                ProvisioningSnapshot provisioningSnapshot = (ProvisioningSnapshot) obj;
                // True only while a transition is in progress and both the current and the desired
                // premium states are UNDIFFERENTIATED; any other combination gives false.
                return Boolean.valueOf(provisioningSnapshot.getTransitionState().isTransitioning() && provisioningSnapshot.getCurrentPremiumState() == AccountSettings.AccountType.UNDIFFERENTIATED && provisioningSnapshot.getDesiredPremiumState() == AccountSettings.AccountType.UNDIFFERENTIATED);
            case 10:
                Boolean bool = (Boolean) obj;
                return bool;
            case 11:
                return null;
            case 12:
                return ((PermissionGateway) obj).observeState();
            case 13:
                SimInfoProvider.SimChangeEvent simChangeEvent = (SimInfoProvider.SimChangeEvent) obj;
                // A null event counts as no change: null or UNCHANGED gives false, and every other
                // change type gives true.
                return Boolean.valueOf((simChangeEvent == null || SimInfoProvider.SimChangeEvent.SimChangeType.UNCHANGED.equals(simChangeEvent.changeType)) ? false : true);
            case 14:
                SchedulerTask schedulerTask = (SchedulerTask) obj;
                // Merges the enabled and schedule streams, drops consecutive equal results, shares
                // one upstream subscription among all subscribers, and maps each result with
                // ValueMapper(18).
                return Observable.combineLatest(schedulerTask.observeEnabled(), schedulerTask.observeSchedule(), new StateMergeFunction(2)).distinctUntilChanged().share().map(new ValueMapper(18));
            case 15:
                return ((NotificationsProvider) obj).getNotifications();
            case 16:
                return Observable.from((List) obj);
            case 17:
                ActivityLifecycleEvent activityLifecycleEvent = (ActivityLifecycleEvent) obj;
                // True for RESUMED or PAUSED events whose activity isn't Injectable; a RESUMED
                // event from an Injectable activity, for example, gives false.
                return Boolean.valueOf((activityLifecycleEvent.getType() == ActivityLifecycleEvent.ActivityLifecycleState.RESUMED || activityLifecycleEvent.getType() == ActivityLifecycleEvent.ActivityLifecycleState.PAUSED) && !(activityLifecycleEvent.getActivity() instanceof Injectable));
            case 18:
                // Any device state other than DISABLED counts as true.
                return Boolean.valueOf(((AccountSettings) obj).deviceState() != AccountSettings.DeviceState.DISABLED);
            case 19:
                return Boolean.valueOf(((NetworkSecuritySettings) obj).isEnabled());
            case 20:
                // True when the event's type is in NotificationSource.SUPPORTED_TYPES.
                return Boolean.valueOf(NotificationSource.SUPPORTED_TYPES.contains(((AppEvent) obj).getType()));
            case 21:
                return Boolean.FALSE;
            case 22:
                return (Boolean) obj;
            case 23:
                return Boolean.valueOf(((VpnState) obj) == VpnState.Running);
            case 24:
                return Boolean.valueOf(((Enableable) obj).isEnabled());
            default:
                // True for every permission state except PermissionRequested.
                return Boolean.valueOf(((PermissionState) obj) != PermissionState.PermissionRequested);
        }
    }
}
