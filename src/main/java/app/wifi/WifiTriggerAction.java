/*
 * Provides one Action1 that does one of two jobs for the controller, chosen by opcode.
 */
package app.wifi;

import com.peltara.briletro.enums.ProbingTrigger;

import rx.functions.Action1;

public final class WifiTriggerAction implements Action1 {
    public final WifiTriggerController controller;
    public final int opcode;

    public WifiTriggerAction(WifiTriggerController wifiTriggerController, int opcode) {
        this.opcode = opcode;
        this.controller = wifiTriggerController;
    }

    @Override
    public final void call(Object value) {
        // Opcode 0 ignores the value and requests a probe for a granted location permission. Any
        // other opcode casts the value to Throwable and logs it, so it only fits error handlers.
        switch (this.opcode) {
            case 0:
                this.controller.probingCallback.probe(ProbingTrigger.LOCATION_PERMISSION_GRANTED);
                return;
            default:
                this.controller.logger.error("Error during open wifi trigger  ", (Throwable) value);
                return;
        }
    }
}
