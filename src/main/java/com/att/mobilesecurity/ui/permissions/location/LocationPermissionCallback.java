/*
 * Contract through which location permission code asks a host to show a dialog, passing a
 * no-argument settings action and a one-argument dismiss handler, and reports that the dialog was
 * dismissed.
 */
package com.att.mobilesecurity.ui.permissions.location;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Callback for location permission dialog events.
 */
public interface LocationPermissionCallback {

    void showPermissionDialog(
            Function0 onLaunchAppSettingsClicked,
            Function1 onDialogDismissed,
            boolean isRationalRequest
    );

    void onDismissed();
}
