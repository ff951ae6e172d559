/*
 * Provider whose get returns a new ScreamDependencies on every call; INSTANCE is one shared
 * factory.
 */
package app.scream;

import javax.inject.Provider;

public final class ScreamDependenciesFactory implements Provider {
  @Override
  public Object get() {
    return new ScreamDependencies();
  }

  public static final ScreamDependenciesFactory INSTANCE = new ScreamDependenciesFactory();
}
