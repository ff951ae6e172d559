/*
 * Builds DialogInfo values for one-button dialogs from string resource ids. The first argument
 * position carries the title, the third the message, the fifth the button label and the seventh
 * the button's action. Remaining positions stay null unless a method notes otherwise.
 */
package app.dialogs;

import app.dialog.DialogActionRunner;
import app.dialog3.DialogInfo;
import com.att.mobilesecurity.R;
import eligibility.StatusCode;

public final class DialogFactory {
    /**
     * n is the message resource, and no title is set. The button action is a DialogActionRunner
     * built from 1, statusCode and action1.
     */
    public static DialogInfo buildMessageDialog(final int n, final StatusCode statusCode, final rx.functions.Action1 action1) {
       return new DialogInfo(null, null, Integer.valueOf(n), null, Integer.valueOf(R.string.dialog_positive_button), null, new DialogActionRunner(1, statusCode, action1), null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public static DialogInfo serviceChangeFailedDialog() {
        return new DialogInfo(Integer.valueOf(R.string.service_change_failed_dialog_title), null, Integer.valueOf(R.string.service_change_failed_dialog_message), null, Integer.valueOf(R.string.service_change_failed_dialog_positive_button), null, rx.functions.Actions.empty(), null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The button action is a BoundCallAction, so running it hands statusCode to action1.
     */
    public static DialogInfo networkRequiredDialog(final StatusCode statusCode, final rx.functions.Action1 action1) {
        return new DialogInfo(null, null, Integer.valueOf(R.string.network_connection_required), null, Integer.valueOf(R.string.dialog_positive_button), null, new BoundCallAction(statusCode, action1), null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * action0 is passed both as the button action and in the thirteenth position, so one object
     * serves both slots.
     */
    public static DialogInfo provisioningPendingDialog(final rx.functions.Action0 action0) {
        return new DialogInfo(Integer.valueOf(R.string.dialog_provisining_pending_title), null, Integer.valueOf(R.string.dialog_provisining_pending_message), null, Integer.valueOf(R.string.dialog_positive_button), null, action0, null, null, null, null, null, action0, null, null, null, null, null, null);
    }

    /**
     * Either resource id may be null; the button runs Actions.empty(), which does nothing.
     */
    public static DialogInfo simpleDialog(final Integer n, final Integer n2) {
        return new DialogInfo(n, null, n2, null, Integer.valueOf(R.string.dialog_positive_button), null, rx.functions.Actions.empty(), null, null, null, null, null, null, null, null, null, null, null, null);
    }


}
