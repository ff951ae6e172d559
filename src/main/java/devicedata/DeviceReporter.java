/*
 * Contract with two report triggers, both implemented by DeviceInfoReporter.
 */
package devicedata;

public interface DeviceReporter {
    void reportNow();
    void start();
}
