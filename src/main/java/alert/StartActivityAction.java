package alert;

import android.content.Context;

/**
 * The {@code StartActivityAction} class helps start a dialog Activity
 * with the details in {@link ThreatAlertInfoBase} dialogIntent field.
 */
public final class StartActivityAction extends AlertAction {
    public Context context;

    @Override
    public void execute() {
        if (alertInfo != null) {
            // Does nothing when alertInfo is unset; context must be assigned before execute is
            // called.
            context.startActivity(alertInfo.getDialogIntent());
        }
    }
}
