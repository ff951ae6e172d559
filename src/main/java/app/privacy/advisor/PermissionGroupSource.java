/*
 * Streams PermissionGroupGranteesInfo values through an Observable, taking one boolean argument.
 */
package app.privacy.advisor;

import rx.Observable;

public interface PermissionGroupSource {
    Observable<PermissionGroupGranteesInfo> observeGranteesInfo(boolean flag);
}
