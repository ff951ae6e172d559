package app.safebrowsing5;

import android.content.SharedPreferences;

import com.peltara.briletro.messages.safe_browsing.PCPOperatingMode;

/**
 * The PCP operating mode that safe browsing runs in, kept in the safe-browsing preferences:
 * enable() and disable() switch it, getMode() tells it, refresh() reads it back from the store.
 * Nothing in the tree implements PcpModeController; the key name is chosen.
 */
public final class PcpModeSettings implements PcpModeController {
    static final String KEY = "PcpOperatingMode";

    private final SharedPreferences preferences;
    private volatile PCPOperatingMode mode;

    public PcpModeSettings(SharedPreferences preferences) {
        this.preferences = preferences;
        refresh();
    }

    @Override
    public void disable() {
        set(PCPOperatingMode.DISABLED);
    }

    @Override
    public void enable() {
        set(PCPOperatingMode.ENABLED);
    }

    @Override
    public PCPOperatingMode getMode() {
        return mode;
    }

    @Override
    public void refresh() {
        int value = preferences.getInt(KEY, PCPOperatingMode.DISABLED.getValue());
        mode = value == PCPOperatingMode.ENABLED.getValue() ? PCPOperatingMode.ENABLED : PCPOperatingMode.DISABLED;
    }

    private void set(PCPOperatingMode newMode) {
        preferences.edit().putInt(KEY, newMode.getValue()).apply();
        mode = newMode;
    }
}
