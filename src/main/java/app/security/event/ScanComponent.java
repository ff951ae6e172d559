/*
 * Component found through ServiceLocator; the remove tasks read its scan preferences to check
 * whether quarantine is enabled.
 */
package app.security.event;

import com.peltara.plugin.security.internal.ScanScheduler;
import app.config2.ApplicationProvider;
import app.scan3.ScanPreferences;

public interface ScanComponent extends ApplicationProvider {
    ScanPreferences getScanSettings();
    ScanScheduler getScanScheduler();
}
