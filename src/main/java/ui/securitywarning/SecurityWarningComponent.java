/*
 * Component exposing the application (through ApplicationProvider) and the security-warning
 * notification manager.
 */
package ui.securitywarning;

import app.config2.ApplicationProvider;
import com.peltara.plugin.ui.security.internal.warning.notification.SecurityWarningNotificationManager;

public interface SecurityWarningComponent extends ApplicationProvider {
    SecurityWarningNotificationManager getNotificationManager();
}
