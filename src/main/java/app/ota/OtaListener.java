/*
 * Callback that receives each update outcome as an OtaEvent.
 */
package app.ota;

public interface OtaListener {
    void onResult(OtaEvent otaEvent);
}
