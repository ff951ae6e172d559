/*
 * Supplies DiaHelper instances to dependency injection through one shared factory object; each get
 * call builds a new DiaHelper.
 */
package com.peltara.dia.token;

import dagger.internal.Factory;

public final class DiaHelperFactory implements Factory<DiaHelper> {
  @Override
  public DiaHelper get() {
    return new DiaHelper();
  }

  private static final DiaHelperFactory INSTANCE = new DiaHelperFactory();

  public static DiaHelperFactory getInstance() {
    return INSTANCE;
  }
}
