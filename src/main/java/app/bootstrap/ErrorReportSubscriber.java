/*
 * Like ErrorLogSubscriber, this is one Action1 type shared by many subscriptions, with caseId
 * selecting the logger and message for each value it receives. Most cases expect a Throwable, but
 * case 4 casts to StatusCode. Attaching an instance to a stream of another type makes the cast
 * throw ClassCastException. Case 0 logs to MParticleTracker's logger.
 */
package app.bootstrap;

import app.animation.ComposeHelpers;
import app.dashboard2.NetworkStatusViewModel;
import app.module.ModuleLogHolder;
import app.permission.DeviceAdminLogger;
import rx.functions.Action1;
import app.fenrorel.DalmeRoCardViewModel;

import com.peltara.plugin.att.vpn.embedded.EmbeddedVpnLogger;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.peltara.shaded.slf4j.Logger;

import eligibility.StatusCode;

import obvevio.ObveVioViewModel;

import provisioning.ProvisioningClient;

import evlavan.EvlaVanDrawerViewModel;

public final class ErrorReportSubscriber implements Action1 {
  /**
   * Fixed at construction, so every value this instance receives goes through the same branch.
   */
  public final int caseId;

  public ErrorReportSubscriber(int caseId) {
    this.caseId = caseId;
  }

  @Override
  public final void call(Object object) {
    switch (caseId) {
      case 0:
        MParticleTracker.LOG.error("Failed to send mParticle events: ", (Throwable) object);
        return;
      case 1:
        Throwable error = (Throwable) object;
        Logger logger = NetworkStatusViewModel.LOG;
        // The message is folded into the prefix and logged as one string, so no stack trace
        // reaches the logger.
        String format = ComposeHelpers.appendErrorMessage(error, new StringBuilder("error while getting breach reports  "));
        NetworkStatusViewModel.LOG.error(format);
        return;
      case 2:
        Logger logger2 = ObveVioViewModel.logger;
        logger2.error("Error on getting Account information", (Throwable) object);
        return;
      case 3:
        Throwable error2 = (Throwable) object;
        Logger logger3 = EvlaVanDrawerViewModel.logger;
        error2.getMessage();
        EvlaVanDrawerViewModel.logger.getClass();
        return;
      case 4:
        StatusCode statusCode = (StatusCode) object;
        return;
      case 5:
        DalmeRoCardViewModel.LOG.error("Error on Updating Account information", (Throwable) object);
        return;
      case 6:
        // Only the message is logged; the throwable itself is not passed.
        ModuleLogHolder.LOG.error(((Throwable) object).getMessage());
        return;
      case 7:
        EmbeddedVpnLogger.LOG.error("{}: error observing VpnConnectionDetails.", "SnVpn", (Throwable) object);
        return;
      case 8:
        Logger logger4 = ProvisioningClient.LOG;
        String message = ((Throwable) object).getMessage();
        // The tag fills the first placeholder and the message fills the second, so the log line
        // carries no stack trace.
        ProvisioningClient.LOG.error("{} CreateAccount Failed: {}", "Prov-SA", message);
        return;
      case 9:
        DeviceAdminLogger.LOG.error("Unable to send device admin permission state to sytara", (Throwable) object);
        return;
      case 10:
        SafeBrowsingUsageInitializer.LOG.error("{} Error while Send SafeBrowsingUsage. {}", "[SafeBrowsingUsageInitializer]", (Throwable) object);
        return;
      // Any caseId other than 0 to 10 logs exactly what case 10 logs.
      default:
        SafeBrowsingUsageInitializer.LOG.error("{} Error while Send SafeBrowsingUsage. {}", "[SafeBrowsingUsageInitializer]", (Throwable) object);
        return;
    }
  }
}
