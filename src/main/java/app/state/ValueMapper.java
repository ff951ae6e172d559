/*
 * Func1 whose opcode selects one of many conversions, from plain Boolean casts to builders of
 * derived Observables. Opcodes 3, 18 and 25 map every input to null. Opcodes above 27 use the
 * default VPN-state branch.
 */
package app.state;

import com.peltara.net.VpnTunnelStateLocator;
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager;
import com.peltara.plugin.settings.internal.SettingsManager;
import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettings;
import app.billing.subscription.BillingSubscriptionChecker;
import app.binding.BoundMapper;
import app.breach2.AppSubscription;
import app.config.ActiveConfigSource;
import app.di.providers.SwitchingCallable;
import app.eligibility.EligiblePlan2;
import app.events.AppEvent;
import app.module.BreachSdkProvider;
import app.network.StateHolder;
import app.notify.model.NotificationModel;
import app.permission2.PermissionConfig;
import app.permission2.PermissionLog;
import app.receiver.ReceiverSource;
import app.safebrowsing5.SetupOwner;
import app.security.event.ScanOptions;
import app.settings.defaults.SettingValue;
import app.util.iter.EmptySets;
import billing2.BillingHistory;
import breach3.BreachData;
import root.detection.RootDetectionFeatureInfo;
import root.detection.internal.RootDetectionFeature;
import vpn.service.SessionTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rx.Observable;

public final class ValueMapper implements rx.functions.Func1 {
  public final int opcode;

  public ValueMapper(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object call(Object obj) {
    switch (opcode) {
      case 0:
        // True becomes a stream that emits a single null; false becomes a stream that never emits
        // or completes.
        return ((Boolean) obj).booleanValue() ? rx.internal.util.ScalarSynchronousObservable.create(null)
                                              : rx.internal.operators.NeverObservableHolder.instance();
      case 1:
        // Builds an AppSubscription from the string, always with "0" as its second argument.
        return new AppSubscription((String) obj, "0");
      case 2: {
        List list = (List) obj;
        BreachData emptyBreaches = BreachSdkProvider.EMPTY_BREACHES;
        // Maps each element to its vendor GUID via ResultMapper(4), keeps those
        // SwitchingCallable(0) accepts, and collects them into one list emission.
        return Observable.from(list)
                         .map(new ResultMapper(4))
                         .filter(new SwitchingCallable(0))
                         .toList();
      }
      case 3: {
        List list = (List) obj;
        return null;
      }
      case 4:
        return (Boolean) obj;
      case 5: {
        ReceiverSource receiverSource = (ReceiverSource) obj;
        // An enabled source yields a one-item stream of its receiver; a disabled one yields a
        // stream that completes without items.
        return receiverSource.isEnabled() ? rx.internal.util.ScalarSynchronousObservable.create(receiverSource.getReceiver())
                                          : rx.internal.operators.EmptyObservableHolder.instance();
      }
      case 6:
        return ((StateHolder) obj).getState();
      case 7:
        // Combines the latest values of every Observable in the list through e_2(11) and flattens
        // each combined result through ResultMapper(9).
        return Observable.combineLatest((List) obj, new androidx.compose.foundation.text.selection.e_2(11))
                         .flatMap(new ResultMapper(9));
      case 8: {
        Set set = (Set) obj;
        // Sized for the default 0.75 load factor: 6 keys give an initial capacity of 8, whose
        // threshold of 6 holds them all without a resize; every key maps to SettingValue.DEFAULT.
        HashMap hashMap = new HashMap<>(set.size() * 4 / 3);
        for (String str : (Set<String>) set) {
          hashMap.put(
              str,
              SettingValue.DEFAULT);
        }
        return hashMap;
      }
      case 9: {
        Throwable throwable = (Throwable) obj;
        // Any error becomes EmptySets.EMPTY.
        return EmptySets.EMPTY;
      }
      case 10:
        return ((EligiblePlan2) obj).isCurrentPlan();
      case 11:
        return (Boolean) obj;
      case 12: {
        BillingHistory history = (BillingHistory) obj;
        int state = BillingSubscriptionChecker.STATE;
        // False only for a bulk_license billing type with no transaction id; every other history
        // gives true.
        return "bulk_license".equals(history.getBillingType()) && history.getTransactionId() == null ? false : true;
      }
      case 13:
        return (Observable) obj;
      case 14: {
        Boolean value = (Boolean) obj;
        String tag = DeviceMetadataManager.TAG;
        return value;
      }
      case 15:
        return ((AccountSettings) obj).activated();
      case 16: {
        Boolean value = (Boolean) obj;
        String tag = PermissionConfig.TAG;
        return value;
      }
      case 17: {
        Boolean value = (Boolean) obj;
        Logger log = PermissionLog.LOG;
        return value;
      }
      case 18: {
        AppEvent event = (AppEvent) obj;
        return null;
      }
      case 19:
        // Takes the first element; an empty list throws rather than returning null.
        return (NotificationModel) ((List) obj).get(0);
      case 20:
        return ((ScanOptions) obj).isEnabled();
      case 21: {
        Boolean value = (Boolean) obj;
        int marker = SettingsManager.MARKER;
        return value;
      }
      case 22: {
        final ActiveConfigSource source = (ActiveConfigSource) obj;
        // Maps the source's enabled stream through a BoundMapper bound to that same source with
        // 20.
        return source.observeEnabled().F(new BoundMapper(source, 20));
      }
      case 23:
        // True only when the device state is DISABLED, the same test as ResultMapper(2).
        return ((AccountSettings) obj).deviceState() != AccountSettings.DeviceState.DISABLED ? false : true;
      case 24:
        return (Boolean) obj;
      case 25: {
        Boolean value = (Boolean) obj;
        return null;
      }
      case 26: {
        Boolean value = (Boolean) obj;
        rx.subjects.BehaviorSubject<RootDetectionFeatureInfo> subject = RootDetectionFeature.detectionStatusSubject;
        return value;
      }
      case 27:
        return ((SetupOwner) obj).isActive();
      default: {
        VpnTunnelStateLocator.VpnTunnelState state = (VpnTunnelStateLocator.VpnTunnelState) obj;
        Logger logger = SessionTracker.LOGGER;
        // Disconnected yields a one-item stream of FALSE; any other state yields a stream that
        // never emits, so only a disconnect produces a value.
        return state == VpnTunnelStateLocator.VpnTunnelState.Disconnected
                   ? rx.internal.util.ScalarSynchronousObservable.create(Boolean.FALSE)
                   : rx.internal.operators.NeverObservableHolder.instance();
      }
    }
  }
}
