package permission.model;

import rx.internal.util.m_2;

public final class PermissionSubjectFactory
  implements ro0.d_2 {
  public static final PermissionSubjectFactory instance = new PermissionSubjectFactory();

  /**
   * Every call returns a new instance, so callers never share one.
   */
  @Override
  public final Object get() {
    return new m_2<>(null);
  }
}
