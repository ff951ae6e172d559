/*
 * Declares a callback that receives a VellaLioParams configuration.
 */
package vellalio;

public interface VellaLioCallback {
    void onConfig(VellaLioParams params);
}
