/*
 * Exposes whether a permission is granted as an RxJava Observable of Boolean values.
 */
package com.att.mobilesecurity.ui.permissions.location;

import rx.Observable;

public interface PermissionGrantObserver {

    public Observable<Boolean> observePermission();
}
