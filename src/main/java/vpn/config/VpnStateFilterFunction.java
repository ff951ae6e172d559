/*
 * A single Func1 whose case number, fixed at construction, picks one of thirty mappings. These are
 * predicates over vpn status, account, license, permission and activity events, plus casts that
 * pass Boolean or Observable values on, getters of state fields, and builders of derived
 * observables. Any unlisted number, negatives included, falls to the last branch, which tests for
 * a disabled feature status.
 */
package vpn.config;

import velnenex.SwitchFunction;
import account.AccountSettings;
import activities.ExcludedActivity;
import apps.AppListSource;
import combiners.ListCombiner;
import filters.FilterFunction;
import java.util.List;
import lifecycle.ActivityLifecycle;
import license.LicenseInfo;
import observables.ObservableHolder;
import pairs.ValuePair;
import permissionevents.PermissionStateEvent;
import rx.Observable;
import rxfunctions.Func1;
import safebrowsing.SafeBrowsingToggles;
import servicecontract.ServiceContract;
import streams.EventSource;
import streams.EventState;
import app.reactive.ValueSubject;
import telemetry2.TelemetryPermissionState;
import toggle.ToggleState;
import vpnservice.VpnConnectionState;
import vpnservice.VpnStatusUpdate;

public final class VpnStateFilterFunction implements Func1
{
    public final int caseId;

    public VpnStateFilterFunction( int i)
    {
        caseId = i;
    }

    @Override
    public final Object call( Object obj)
    {
        switch (caseId)
        {
        case 0:
        {
            VpnStatusUpdate update = (VpnStatusUpdate) obj;
            // True while connecting or connected; every other state maps to false.
            return update.getState() == VpnConnectionState.VPN_CONNECTING
                    || update.getState() == VpnConnectionState.VPN_CONNECTED;
        }

        case 1:
            // Cases 1, 6, 9, 10, 17, 21 and 26 return their input unchanged as a Boolean, and the
            // cast fails for any other type.
            return (Boolean) obj;

        case 2:
            return ((AccountSettings) obj).getAccountType() == AccountSettings.AccountType.PRO;

        case 3:
        {
            LicenseInfo license = (LicenseInfo) obj;
            // Any license type other than bulk_license passes; a bulk license passes only once it
            // has a verification. Case 4 applies the same test.
            return !"bulk_license".equals(license.getLicenseType()) || license.getVerification() != null;
        }

        case 4:
        {
            LicenseInfo license = (LicenseInfo) obj;
            return !"bulk_license".equals(license.getLicenseType()) || license.getVerification() != null;
        }

        case 5:
            return (Observable) obj;

        case 6:
            return (Boolean) obj;

        case 7:
            return ((AccountSettings) obj).getState();

        case 8:
            return ((AccountSettings) obj).getState();

        case 9:
            return (Boolean) obj;

        case 10:
            return (Boolean) obj;

        case 11:
        {
            TelemetryPermissionState state = (TelemetryPermissionState) obj;
            // Emits true only when the previous and current permission states differ under !=.
            return state.previous != state.current;
        }

        case 12:
            return ((ServiceContract) obj).getStatus();

        case 13:
        {
            EventSource source = (EventSource) obj;
            // Returns a derived Observable built from the source's events, not a flag.
            return source.observeEvents().D().C(new FilterFunction(24)).M(new SwitchFunction(source, 14));
        }

        case 14:
            return ((EventState) obj).getState();

        case 15:
        {
            ValuePair pair = (ValuePair) obj;
            // Expects a String as first and a Boolean as second; other types in the pair fail the
            // casts.
            return new PermissionStateEvent((String) pair.first, (Boolean) pair.second);
        }

        case 16:
            return ((ToggleState) obj).getValue();

        case 17:
            return (Boolean) obj;

        // True for any non-null input, whatever its type.
        case 18:
            return obj != null;

        case 19:
            // Expects a List of observables and combines their latest values through ListCombiner
            // 11.
            return Observable.combineLatest((List) obj, new ListCombiner(11));

        // Cases 20, 23 and 25 ignore their input and return null.
        case 20:
            return null;

        case 21:
            return (Boolean) obj;

        case 22:
            return ((SafeBrowsingToggles) obj).getValue();

        case 23:
            return null;

        case 24:
        {
            ObservableHolder holder = (ObservableHolder) obj;
            // a subject that already holds a value is passed on, anything else starts with false
            return holder.getObservable() instanceof ValueSubject
                    ? ((ValueSubject) holder.getObservable()).hasValue() ? holder.getObservable()
                            : holder.getObservable().Y(Boolean.FALSE)
                    : holder.getObservable().Y(Boolean.FALSE);
        }

        case 25:
            return null;

        case 26:
            return (Boolean) obj;

        case 27:
        {
            AppListSource source = (AppListSource) obj;
            // Maps the source's apps stream through SwitchFunction 24, which is bound to the same
            // source.
            return source.observeApps().M(new SwitchFunction(source, 24));
        }

        case 28:
        {
            ActivityLifecycle event = (ActivityLifecycle) obj;
            // Passes only resumed or paused events, and not for ExcludedActivity instances; for
            // example, a RESUMED event of an excluded activity gives false.
            return (event.getState() == ActivityLifecycle.State.RESUMED
                    || event.getState() == ActivityLifecycle.State.PAUSED)
                    && !(event.getActivity() instanceof ExcludedActivity);
        }

        default:
            // Fallback for every unlisted case number: true only when the account's feature status
            // is DISABLED.
            return ((AccountSettings) obj).getFeatureStatus() == AccountSettings.FeatureStatus.DISABLED;
        }
    }
}
