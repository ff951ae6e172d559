package binding;

import butterknife.Unbinder;

/** An {@code Unbinder} whose unbind does nothing */
public final class NoOpUnbinder implements Unbinder {
  /**
   * Nothing is bound, so there is nothing to release.
   */
  @Override
  public final void unbind() {}
}
