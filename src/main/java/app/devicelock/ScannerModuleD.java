/*
 * Classifiable class built from a screen lock check and an advisor object.
 */
package app.devicelock;

import app.account4.Classifiable;

public final class ScannerModuleD implements Classifiable {
    public ScannerModuleD(DeviceScreenLockCheckImpl screenLockCheck, ObleVoImpl advisor) {
    }
}
