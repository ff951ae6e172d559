/*
 * Read access to account id, device id and region, plus a refresh call.
 */
package app.features;

public interface FeaturesState {
    public String getAccountId();

    public void refresh();

    public String getDeviceId();

    public String getRegion();
}
