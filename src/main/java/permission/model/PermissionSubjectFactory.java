/*
 * Dagger factory whose shared instance returns, from each get, an Observable that emits a single
 * null item and then completes.
 */
package permission.model;

import rx.internal.util.ScalarSynchronousObservable;

public final class PermissionSubjectFactory
  implements dagger.internal.Factory {
  public static final PermissionSubjectFactory instance = new PermissionSubjectFactory();

  @Override
  public final Object get() {
    return ScalarSynchronousObservable.create(null);
  }
}
