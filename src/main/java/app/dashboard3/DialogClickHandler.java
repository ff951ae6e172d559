/*
 * Handles a dialog button press by branching on a mode fixed when the listener is made.
 */
package app.dashboard3;

import android.content.DialogInterface;

import com.att.mobilesecurity.ui.dashboard.DashboardActivity;
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickHandler(int i) {
        this.mode = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is not consulted; mode 0 takes the first branch and every other
        // value takes the default branch.
        switch (mode) {
            case 0:
                int dashboardMode = DashboardActivity.dashboardMode;
                return;
            default:
                int defaultValue = AddContactEmailActivity.defaultValue;
                return;
        }
    }
}
