/*
 * Supplies no security settings: getSettings returns an empty immutable list.
 */
package app.theft;

import app.device.SecuritySetting;
import app.device.SettingsProvider;

import java.util.Collections;
import java.util.List;

public final class EmptyDalmeRoProvider implements SettingsProvider {

    @Override
    public final List<SecuritySetting> getSettings() {
        return Collections.emptyList();
    }
}
