/*
 * Dagger factory that returns the provider's value cast to the type chosen by id.
 */
package ui.securitywarning;

import notifications.NotificationSource;
import dagger.internal.Factory;

/**
 * Provides either the notification source (id 0) or the presenter (any other id).
 */
public final class WarningProviderFactory implements Factory {
  public final int id;

  public final WarningModule module;

  public final javax.inject.Provider provider;

  /**
   * The same provider serves either branch, so it must supply a NotificationSource for id 0 and a
   * SecurityWarningPresenter otherwise, or the cast in get throws.
   */
  public WarningProviderFactory(WarningModule module, javax.inject.Provider provider, int id) {
    this.id = id;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    switch (id) {
      case 0: {
        NotificationSource source = (NotificationSource) provider.get();
        // getClass throws NullPointerException if module is null.
        module.getClass();
        // A null from the provider fails here with an explicit message instead of being handed to
        // the injection site.
        if (source == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return source;
      }
      default: {
        SecurityWarningPresenter presenter = (SecurityWarningPresenter) provider.get();
        module.getClass();
        if (presenter == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
      }
    }
  }
}
