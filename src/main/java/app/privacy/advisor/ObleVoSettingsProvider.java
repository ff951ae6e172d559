/*
 * Supplies the current ObleVoSettingsValue through a single get call.
 */
package app.privacy.advisor;

public interface ObleVoSettingsProvider {
    ObleVoSettingsValue get();
}
