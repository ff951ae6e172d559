package uj;

import ro0.d_2;

public final class DefaultValueFactory implements d_2 {

  public static final DefaultValueFactory INSTANCE = new DefaultValueFactory();

  @Override
  public Object get() {
    // Every call returns a new DefaultValue, so callers never share one.
    return new DefaultValue();
  }
}
