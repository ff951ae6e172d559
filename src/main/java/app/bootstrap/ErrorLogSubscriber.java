/*
 * One Action1 type serves as the callback for many unrelated subscriptions, and caseId picks which
 * logger and message it uses. MParticleTracker.startMParticle() passes case 0 to report a failed
 * start. Most cases treat the argument as a Throwable, but case 5 casts it to VpnResultCode. The
 * caseId must therefore match the stream the instance is attached to, or the cast throws
 * ClassCastException.
 */
package app.bootstrap;

import app.analysis.ReportSubscriber;
import app.animation.ComposeHelpers;
import contactlist.ContactListViewModel;
import app.identity.leadingcard.IdentityAndPasswordLeadingCardViewModel;
import rx.functions.Action1;
import app.theft.DalmeRoService;
import app.fenrorel.DalmeRoCardViewModel;
import app.vpn6.VpnResultCode;

import com.peltara.plugin.pelvilor.vpn.internal.receiver.AppUpdateReceiverDelegate;
import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.shaded.slf4j.Logger;

import feature.gate.SafeBrowsingSettingsSync;

import provisioning.ProvisioningClient;

public final class ErrorLogSubscriber implements Action1 {
  /**
   * Set once, it selects the branch in call() for every value this instance receives.
   */
  public final int caseId;

  public ErrorLogSubscriber(int caseId) {
    this.caseId = caseId;
  }

  @Override
  public final void call(Object object) {
    switch (caseId) {
      case 0:
        {
          Throwable it = (Throwable) object;
          Logger logger = MParticleTracker.LOG;
          // Cases 0 and 4 fold the throwable's message into the prefix text and log only that
          // string, so the stack trace is not passed to the logger.
          String format = ComposeHelpers.appendErrorMessage(it, new StringBuilder("Failed to initialize mParticle + Appboy: "));
          logger.error(format);
          return;
        }
      case 1:
        Throwable error = (Throwable) object;
        int i = ContactListViewModel.DEFAULT_FLAG;
        return;
      case 2:
        Logger logger2 = IdentityAndPasswordLeadingCardViewModel.logger2;
        logger2.error("Error on getting Account information", (Throwable) object);
        return;
      case 3:
        DalmeRoCardViewModel.LOG.error("Error observing plan charges", (Throwable) object);
        return;
      case 4:
        Throwable it2 = (Throwable) object;
        Logger logger3 = ProvisioningClient.LOG;
        String format = ComposeHelpers.appendErrorMessage(it2, new StringBuilder("Prov-SA"));
        ProvisioningClient.LOG.error(format);
        return;
      case 5:
        Logger logger4 = AppUpdateReceiverDelegate.logger;
        String valueOf = String.valueOf((VpnResultCode) object);
        logger4.getClass();
        return;
      case 6:
        SafeBrowsingSettingsSync.logger.error("[SafeBrowsingFeaturePublisher] Error while observing on upgrade changes", (Throwable) object);
        return;
      case 7:
        // The literal tag fills the single placeholder and the throwable is passed after it.
        ReportSubscriber.logger.error("{} Error while observing canned test trigger: ",
            "[SafeBrowsingCannedTestTriggerListener]", (Throwable) object);
        return;
      case 8:
        Logger logger6 = DalmeRoService.LOG;
        return;
      case 9:
        SafeBrowsingCounters.logger.error("[SafeBrowsingPrefs] update url statistics failed", (Throwable) object);
        return;
      // Covers case 10 and any caseId not listed above, such as 11 or -1.
      default:
        Logger logger7 = SafeBrowsingUsageInitializer.LOG;
        logger7.error("{} initialize, Error: {}", "[SafeBrowsingUsageInitializer]", (Throwable) object);
        return;
    }
  }
}
