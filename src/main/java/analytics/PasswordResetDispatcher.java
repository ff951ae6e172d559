/*
 * Sends a drawer analytics event for the reset-master-password screen at its ID-and-password step,
 * carrying the caller's value.
 */
package analytics;

import app.account.AppScreen;
import app.account.FlowStep;
import app.account.UiElementType;
import app.analytics8.AnalyticsHelper;

/**
 * Reports a password reset event through the analytics helper.
 *
 */
public final class PasswordResetDispatcher {
    public final AnalyticsHelper store;

    public PasswordResetDispatcher(AnalyticsHelper helper) {
        store = helper;
    }

    public final void dispatchReset(String value) {
        // The caller's value fills the fourth argument and the fifth is null; the event is turned
        // into a map before it is tracked.
        DrawerEventData event = new DrawerEventData(
                AppScreen.RESET_MASTER_PASSWORD.getValue(),
                FlowStep.ID_AND_PASSWORD.getValue(),
                UiElementType.DRAWER.getType(), value, null);
        store.trackDrawer(event.toEventMap());
    }
}
