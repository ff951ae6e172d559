/*
 * Handles values emitted to an RxJava Action1, and the selector fixed at construction decides how
 * each value is treated. Selectors 0, 2, 3, 6, 8 and 9 cast the value to Throwable and log an
 * error through a logger tied to a feature class. Selector 7 treats the value as a MuteController
 * and refreshes it. A value of the wrong runtime type for the selector makes call throw
 * ClassCastException.
 */
package app.analytics6;

import app.addservice.BreachNewsViewModel;
import app.analytics8.SecurityFeatureAnalytics;
import app.breach3.BreachNewsPresenter;
import app.device.MuteController;
import eligibility.StatusCode;
import feature.gate.SafeBrowsingSettingsSync;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.theft.DalmeRoBroadcastReceiver;
import vpn.VpnState;
import vpn.service.SessionTracker;

import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel;
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.shaded.slf4j.Logger;

import java.util.HashSet;

public final class ErrorHandler implements rx.functions.Action1 {
    /**
     * Chooses the branch in call for every emitted value and is fixed for the instance's lifetime.
     */
    public final int selector;

    public ErrorHandler(int selector) {
        this.selector = selector;
    }

    @Override
    public final void call(Object obj) {
        Object throwable;
        Object obj2 = obj;
        switch (selector) {
            case 0:
                Throwable throwable2 = (Throwable) obj2;
                Logger logger = MivaLorAttributeManager.LOGGER;
                // The throwable is the final argument, so its stack trace is logged with the
                // message.
                logger.error("Breach-news error while getting fetchAllBreachCompanies", throwable2);
                break;
            case 1:
                HashSet hashSet = SecurityFeatureAnalytics.DEVICE_SECURITY_KEYS;
                break;
            case 2:
                Throwable throwable3 = (Throwable) obj2;
                Logger logger2 = BreachNewsViewModel.LOG;
                int state = LoggerFactory.INIT;
                // Resolves a logger named after BreachNewsPresenter on each call rather than using
                // a stored one.
                LoggerFactory.getLogger(BreachNewsPresenter.class.getName()).error("error while getting dismissAlerts", throwable3);
                break;
            case 3:
                Throwable throwable4 = (Throwable) obj2;
                // Logs through the alert list view model's static LOG, including the stack trace.
                AlertListViewModel.LOG.error("Error alert update", throwable4);
                break;
            case 4:
                StatusCode statusCode = (StatusCode) obj2;
                break;
            case 5:
                throwable = (Throwable) obj2;
                break;
            case 6:
                Throwable throwable5 = (Throwable) obj2;
                Logger logger3 = SafeBrowsingSettingsSync.logger;
                logger3.error("[SafeBrowsingFeaturePublisher] Error while observing for SafeBrowsing VPn feature changes", throwable5);
                break;
            case 7:
                MuteController muteController = (MuteController) obj2;
                String dalmeRoIntent = DalmeRoBroadcastReceiver.INIT_ACTION;
                // Refreshes the emitted controller itself; nothing else is done with the value.
                muteController.refresh();
                break;
            case 8:
                Throwable throwable6 = (Throwable) obj2;
                Logger logger4 = SafeBrowsingEventPublisher.logger;
                // Only the message is logged here, not the throwable, so no stack trace is
                // recorded, and getMessage may return null.
                String message = throwable6.getMessage();
                String logArgsFormat = "{} problem in sending TalvoBexEvent to backend: {}";
                SafeBrowsingEventPublisher.logger.error(logArgsFormat, "[SafeBrowsingSytaraEventPublisher]", message);
                break;
            case 9:
                Throwable throwable7 = (Throwable) obj2;
                logger = SafeBrowsingUsageInitializer.logger;
                String formatSB = "{} Error observing for vpn conflict state: {}";
                logger.error(formatSB, "[SafeBrowsingUsageInitializer]", throwable7);
                break;
            default:
                VpnState vpnState = (VpnState) obj2;
                SessionTracker.INSTANCE.getClass();
                break;
        }
    }
}
