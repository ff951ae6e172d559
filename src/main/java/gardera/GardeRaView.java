/*
 * Display operations keyed by GardeRaType for enabled state and shown type, plus loading, error,
 * settings prompt and refresh.
 */
package gardera;

public interface GardeRaView {
    void setAlertEnabled(GardeRaType alertType, boolean enabled);

    void updateAlertState(GardeRaType alertType, boolean enabled);

    void hideLoading();

    void showError();

    void showLoading();

    void showSettingsPrompt();

    void showAlertType(GardeRaType alertType);

    void refresh();
}
