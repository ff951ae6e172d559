/*
 * Func1 whose opcode selects one of many unrelated conversions. These include Boolean flags read
 * from account settings, setup owners and other models, and error-to-empty-list fallbacks. Others
 * are functions that return Observables. Opcodes above 27 fall to the default branch, which, like
 * 25 and 27, returns SetupOwner.isActive().
 */
package app.state;

import com.peltara.plugin.account.internal.FeaturesFetchManager;
import com.peltara.plugin.pelvilor.auth.pin.AuthSmsRetrieverException;
import com.peltara.plugin.pelvilor.auth.pin.PinFailureReason;
import com.peltara.shaded.slf4j.Logger;

import account2.AccountSettings;
import app.analysis.ReportSubscriber;
import app.auth.pin.PinResult;
import app.billing.subscription.BillingSubscriptionChecker;
import app.breach2.AppSubscriptionBase;
import app.callbacks5.CallbackDispatcher;
import app.change.ValueChange;
import app.device.MuteController;
import app.di.providers.SwitchingCallable;
import app.messages.MessageDeduper;
import app.module.BreachManager;
import app.module.BreachSdkProvider;
import app.network.StateHolder;
import app.notify.model.NotificationEvent2;
import app.permission.control.PermissionNotifier;
import app.permission2.PermissionLog;
import app.receiver.ReceiverState;
import app.safebrowsing5.EnabledObservables;
import app.safebrowsing5.SetupOwner;
import app.security.event.ScanReport;
import app.tasks.FeatureTask;
import app.threats.AppInfoProvider;
import breach3.BreachData;
import breach3.VendorInfo;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.internal.operators.q0_2;

public final class ResultMapper implements rx.functions.Func1 {
  public final int opcode;

  public ResultMapper(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object call(Object obj) {
    switch (opcode) {
      case 0:
        // Opcodes 0 and 11 return activated() unchanged, while 1 negates it, which gives
        // FilteredStateObservable its meaning.
        return ((AccountSettings) obj).activated();
      case 1: {
        AccountSettings settings = (AccountSettings) obj;
        int index = FilteredStateObservable.INDEX;
        return !settings.activated();
      }
      case 2: {
        AccountSettings settings = (AccountSettings) obj;
        int index = DisabledStateObservable.INDEX;
        // True only for DeviceState.DISABLED.
        return settings.deviceState() == AccountSettings.DeviceState.DISABLED ? true : false;
      }
      case 3: {
        // Opcodes 3 and 6 replace any error with an empty list; 6 also logs the error first.
        Throwable throwable = (Throwable) obj;
        return Collections.emptyList();
      }
      case 4:
        return ((AppSubscriptionBase) obj).getVendorGuid();
      case 5: {
        VendorInfo info = (VendorInfo) obj;
        BreachData emptyBreaches = BreachSdkProvider.EMPTY_BREACHES;
        // True only when the vendor info has both a vendor and an application.
        return info.getVendor() != null && info.getApplication() != null ? true : false;
      }
      case 6: {
        Throwable throwable = (Throwable) obj;
        BreachManager.LOGGER.error("Package Manager Exception", throwable);
        return Collections.emptyList();
      }
      case 7:
        return ((ReceiverState) obj).getReceiver();
      case 8:
        // True only for State.STARTED.
        return (StateHolder.State) obj == StateHolder.State.STARTED ? true : false;
      case 9: {
        // Maps the array through SwitchingCallable(3) and returns a new Observable applying q0_2
        // with a fresh MessageDeduper; nothing is subscribed here.
        Observable observable = Observable.from((Object[]) obj).map(new SwitchingCallable(3));
        MessageDeduper deduper = new MessageDeduper(0);
        return Observable.unsafeCreate(new q0_2<>(observable, deduper));
      }
      case 10: {
        Boolean value = (Boolean) obj;
        FeatureTask task = FeaturesFetchManager.INITIAL_TASK;
        return value;
      }
      case 11:
        return ((AccountSettings) obj).activated();
      case 12: {
        PinResult result = (PinResult) obj;
        // A PIN result whose failure reason is NONE becomes a one-item Observable of the PIN. Any
        // other reason becomes an error Observable carrying that reason in an
        // AuthSmsRetrieverException.
        Observable value =
            result.getFailureReason() == PinFailureReason.NONE
                ? rx.internal.util.ScalarSynchronousObservable.create(result.getPin())
                : Observable.error(new AuthSmsRetrieverException(result.getFailureReason()));
        return value;
      }
      case 13:
        return (Boolean) obj;
      case 14:
        // Rewraps the throwable as an Observable that fails as soon as it is subscribed.
        return Observable.error((Throwable) obj);
      case 15:
        return (Boolean) obj;
      case 16: {
        Boolean value = (Boolean) obj;
        int state = BillingSubscriptionChecker.STATE;
        return value;
      }
      case 17:
        // Emits each list element in list order.
        return Observable.from((List) obj);
      case 18: {
        ValueChange change = (ValueChange) obj;
        Logger log = PermissionLog.LOG;
        // True when the change's old and new values differ under !=.
        return change.oldValue != change.newValue ? true : false;
      }
      case 19: {
        PermissionNotifier notifier = (PermissionNotifier) obj;
        return notifier.observeEnabled().y().x(
                new SwitchingCallable(14)).F(new CallbackDispatcher(notifier,
                13));
      }
      case 20: {
        EnabledObservables observables = (EnabledObservables) obj;
        Logger logger = ReportSubscriber.LOGGER;
        // Returns the inactive stream of the EnabledObservables rather than a plain value.
        return observables.observeInactive();
      }
      case 21: {
        MuteController controller = (MuteController) obj;
        // observeMuted() is called up to three times. The stream is returned unmodified only for
        // an rx.subjects.BehaviorSubject whose i0() is true; otherwise P(Boolean.FALSE) is applied.
        return controller.observeMuted() instanceof rx.subjects.BehaviorSubject ? ((rx.subjects.BehaviorSubject) controller.observeMuted()).i0() ?
            controller.observeMuted() : controller.observeMuted().startWith(Boolean.FALSE) : controller.observeMuted().startWith(Boolean.FALSE);
      }
      case 22: {
        ScanReport report = (ScanReport) obj;
        Logger logger = AppInfoProvider.LOG;
        // Ignores the report and maps every input to null.
        return null;
      }
      case 23:
        return ((AccountSettings) obj).isPaid();
      case 24:
        // True only when the notification text equals the literal
        // WarningRetriever.SECURITY_WARNING exactly; a null text gives false.
        return "WarningRetriever.SECURITY_WARNING".equals(((NotificationEvent2) obj).getNotification().getText());
      case 25:
        return ((SetupOwner) obj).isActive();
      case 26:
        return (Boolean) obj;
      case 27:
        return ((SetupOwner) obj).isActive();
      default:
        return ((SetupOwner) obj).isActive();
    }
  }
}
