/*
 * Dismiss listener whose onDismiss ignores the dialog and does nothing when it closes.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface source) {
    }
}
