/*
 * Navigation contract for the location permission flow. Its four calls show the first dialog, the
 * second dialog, the bottom sheet and the confirmation, and each takes a source or flow object
 * plus a callback.
 */
package com.att.mobilesecurity.ui.permissions.location;

import kotlin.jvm.functions.Function0;

public interface LocationPermissionsRouter {
    public void showBottomSheet(SettingsPermissionFlow flow, boolean isBackgroundGranted, InvokeCallbackUnit callback);
    public void showConfirmation(PermissionRequestAction source, boolean isBackgroundGranted, Function0 onDismissed);
    public void showSecondDialog(SkipPermissionAction source, EmptyUnitFunction onContinue);
    public void showFirstDialog(RequestPermissionsFlow source, InvokeDenyCallbackUnit onDismissed);
}
