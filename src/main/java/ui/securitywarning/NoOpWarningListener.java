/*
 * Callback that does nothing when executed, used where a warning listener is required.
 */
package ui.securitywarning;

import app.init2.Callback;

public final class NoOpWarningListener implements Callback {

    @Override
    public void execute() {
        // NoOp
    }
}
