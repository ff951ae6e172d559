/*
 * Gathers many unrelated single-argument Rx mappings into one Func1, picked by the id given to the
 * constructor. call casts its argument to the type that id expects, so an argument of the wrong
 * type throws ClassCastException. Many ids yield a Boolean test, and some pass the value through
 * or read one property. Ids 7 and 14 and the default branch build Observables. Any id outside 0 to
 * 26 takes the default branch.
 */
package app.alvovik;

import app.breach2.AppSubscriptionBase;
import app.messaging3.PhoneValidationError;
import app.safebrowsing5.Enableable;
import app.settings.scope.TargetSource;
import app.theft.DalmeRoPermissions;
import app.usage.UsageTrackable;
import app.vpn2.VpnState;

import account2.AccountSettings;

import com.peltara.plugin.pelvilor.auth.phone.PhoneNumberExtractionException;
import com.peltara.plugin.location.internal.LocationPermissions;
import com.peltara.restclient.RestClient;

import java.util.Arrays;
import java.util.List;

import lifecycle.ActivityLifecycleEvent;

import metrics.SafeBrowsingPausedReason;

import network.NetworkInfo2;
import network.NetworkSafety;

import permission.model.PermissionResult;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import security.scan.ScanManager;

import app.security.event.AppEvent;
import app.security.event.ScanReport;
import app.security.event.ScanResult2;

import vpn.PermissionState;

import rx.functions.Func1;

public final class StatusMapper implements Func1 {
    public final int id;

    public StatusMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.id) {
            case 0:
                // Id 0 ignores its argument and always gives false.
                Boolean bool = Boolean.FALSE;
                return bool;
            case 1:
                // True only while the scan type is NOT_SCANNING; every other phase gives false.
                return Boolean.valueOf(((ScanResult2) obj).getScanType() == ScanManager.ScanPhase.NOT_SCANNING);
            case 2:
                return Boolean.valueOf(((ScanReport) obj).getEvent() == ScanReport.ScanEvent2.FINISHED);
            case 3:
                // Casting null succeeds, so this is false only for a null client; an object of
                // another type still throws.
                return Boolean.valueOf(((RestClient) obj) != null);
            case 4:
                AppSubscriptionBase appSubscriptionBase = (AppSubscriptionBase) obj;
                // Reads the vendor GUID; a null subscription throws NullPointerException.
                return appSubscriptionBase.getVendorGuid();
            case 5:
                List list = (List) obj;
                return null;
            case 6:
                ActivityLifecycleEvent.ActivityLifecycleState activityLifecycleState = (ActivityLifecycleEvent.ActivityLifecycleState) obj;
                // True for RESUMED or PAUSED only; any other state, or a null one, gives false.
                return Boolean.valueOf(activityLifecycleState == ActivityLifecycleEvent.ActivityLifecycleState.RESUMED || activityLifecycleState == ActivityLifecycleEvent.ActivityLifecycleState.PAUSED);
            case 7:
                String str = (String) obj;
                // Keeps the last ten digits of the phone number.
                if (str != null && str.length() >= 10) {
                    // For example, "12345678901" yields "2345678901"; only the length is checked.
                    String substring = str.substring(str.length() - 10);
                    return ScalarSynchronousObservable.create(substring);
                }
                // Null or shorter input is reported as an error Observable carrying
                // INVALID_PHONE_NUMBER instead of being thrown.
                return Observable.error(new PhoneNumberExtractionException(PhoneValidationError.INVALID_PHONE_NUMBER));
            case 8:
                VpnState vpnState = (VpnState) obj;
                return Boolean.valueOf(vpnState == VpnState.VPN_CONNECTED);
            // Ids 9, 10 and 13 return the input unchanged; the cast only checks that it is a
            // Boolean, and null passes through.
            case 9:
                Boolean bool2 = (Boolean) obj;
                return bool2;
            case 10:
                return (Boolean) obj;
            case 11:
                PermissionResult permissionResult = (PermissionResult) obj;
                // The list check runs first, so a permission outside LOCATION_PERMISSIONS gives
                // false without its granted flag being read.
                return Boolean.valueOf(Arrays.asList(LocationPermissions.LOCATION_PERMISSIONS).contains(permissionResult.getPermission()) && permissionResult.getGranted().booleanValue());
            case 12:
                UsageTrackable usageTrackable = (UsageTrackable) obj;
                return usageTrackable.getEvents();
            case 13:
                return (Boolean) obj;
            case 14:
                List list2 = (List) obj;
                // combineLatest emits nothing until every observable in the list has emitted once,
                // then emits again on each later change.
                return Observable.combineLatest(list2, new androidx.compose.foundation.text.selection.e_2(13));
            case 15:
                TargetSource targetSource = (TargetSource) obj;
                return targetSource.observeChanges();
            case 16:
                Boolean bool3 = (Boolean) obj;
                return null;
            case 17:
                PermissionResult permissionResult2 = (PermissionResult) obj;
                // Same test as id 11, against cameraAndLocationPermissions.
                return Boolean.valueOf(Arrays.asList(DalmeRoPermissions.cameraAndLocationPermissions).contains(permissionResult2.getPermission()) && permissionResult2.getGranted().booleanValue());
            case 18:
                ActivityLifecycleEvent activityLifecycleEvent = (ActivityLifecycleEvent) obj;
                // Same states as id 6, but read from the event's type.
                return Boolean.valueOf(activityLifecycleEvent.getType() == ActivityLifecycleEvent.ActivityLifecycleState.RESUMED || activityLifecycleEvent.getType() == ActivityLifecycleEvent.ActivityLifecycleState.PAUSED);
            case 19:
                return ((AccountSettings) obj).activated();
            case 20:
                NetworkInfo2 networkInfo2 = (NetworkInfo2) obj;
                // True only for a still-connected network, one with no disconnected date, that is
                // NETWORK_UNSAFE; null info gives false.
                return Boolean.valueOf(networkInfo2 != null && networkInfo2.getDisconnectedDate() == null && networkInfo2.getNetworkSafety() == NetworkSafety.NETWORK_UNSAFE);
            case 21:
                return Boolean.valueOf(((AppEvent) obj).getType() == AppEvent.AppEventType.SHOW_WARNING);
            case 22:
                Void r0 = (Void) obj;
                // The Void value is ignored, so every emission maps to true.
                return Boolean.TRUE;
            // Ids 23 to 25 behave the same, each returning isEnabled as is.
            case 23:
                return ((Enableable) obj).isEnabled();
            case 24:
                return ((Enableable) obj).isEnabled();
            case 25:
                return ((Enableable) obj).isEnabled();
            case 26:
                PermissionState permissionState = (PermissionState) obj;
                return Boolean.valueOf(permissionState == PermissionState.PermissionGranted);
            default:
                // Expects a Boolean and throws on null when unboxing. True picks the first paused
                // reason and false picks the ANOTHER_VPN_RUNNING one, each wrapped as a
                // single-item Observable.
                if (((Boolean) obj).booleanValue()) {
                    return ScalarSynchronousObservable.create(SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING);
                }
                return ScalarSynchronousObservable.create(SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_ANOTHER_VPN_RUNNING);
        }
    }
}
