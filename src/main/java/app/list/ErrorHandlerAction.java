/*
 * One rx error action shared by several callers. An index fixed at construction picks which logger
 * and message record the Throwable it receives.
 */
package app.list;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import app.animation.ErrorMessages;
import app.module.ModuleDiagnostics;
import app.safebrowsing5.SafeBrowsingManager;
import provisioning.ProvisioningClient;

public final class ErrorHandlerAction implements rx.functions.Action1 {
    public final int index;

    public ErrorHandlerAction(int i) {
        this.index = i;
    }

    /**
     * Every branch casts the argument to Throwable, so a value of any other type throws
     * ClassCastException. Indices 0 to 4 each choose a message, and any other value, negatives
     * included, logs through the usage initializer's logger.
     */
    @Override
    public final void call(Object obj) {
        switch (this.index) {
            case 0:
                String message = ErrorMessages.build((Throwable) obj, new StringBuilder("An error occurred when getting the app permissions: "));
                PrivacyGroupsViewModel.LOG.error(message);
                return;
            case 1:
                // Only the exception's message text is logged here, so the stack trace is not
                // recorded.
                ModuleDiagnostics.LOG.error(((Throwable) obj).getMessage());
                return;
            case 2:
                ProvisioningClient.LOG.error("{} DeleteAccount: ", "Prov-SA", ((Throwable) obj).getMessage());
                return;
            case 3:
                // The Throwable is passed last, after the tag that fills the single placeholder,
                // which is the slf4j form that records it as the exception.
                SafeBrowsingManager.logger.error("{} Error while starting/stopping VPN", "[SafeBrowsingInitializer]", (Throwable) obj);
                return;
            case 4:
                SafeBrowsingManager.logger.error("{} Error on safeBrowsingSettingsObservable: ", "[SafeBrowsingInitializer]", (Throwable) obj);
                return;
            default:
                SafeBrowsingUsageInitializer.LOG.error("{} initialize, Error: {}", "[SafeBrowsingUsageInitializer]", (Throwable) obj);
                return;
        }
    }
}
