/*
 * Declares a synchronous permission check and an rx Observable of Boolean permission values.
 */
package app.oidc.token;

import rx.Observable;

public interface OidcPermissionProvider
{
    boolean hasPermission();

    Observable<Boolean> observePermission();
}
