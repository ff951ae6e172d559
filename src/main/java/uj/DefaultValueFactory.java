/*
 * Supplies a new DefaultValue on each get call; the shared INSTANCE holds no state.
 */
package uj;

import dagger.internal.Factory;

public final class DefaultValueFactory implements Factory {

  public static final DefaultValueFactory INSTANCE = new DefaultValueFactory();

  @Override
  public Object get() {
    return new DefaultValue();
  }
}
