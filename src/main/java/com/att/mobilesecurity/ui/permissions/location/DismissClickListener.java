/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; the which index
 * is ignored.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
