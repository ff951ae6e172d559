/*
 * Offers the grant state both as an immediate boolean check and as an Observable of foreground
 * status.
 */
package com.att.mobilesecurity.ui.permissions.location;

import rx.Observable;

public interface PermissionStatusSource {
    public boolean isGranted();
    public Observable<Boolean> observeForeground();
}
