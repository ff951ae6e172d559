/*
 * Dagger factory that creates a new EventsDatabaseHelper on each get(), using the Application from
 * its provider.
 */
package com.peltara.plugin.security.internal.eventstore;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventsDatabaseHelperFactory implements Factory<EventsDatabaseHelper> {
  private final Provider<Application> applicationProvider;

  public EventsDatabaseHelperFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static EventsDatabaseHelperFactory create(Provider<Application> applicationProvider) {
    return new EventsDatabaseHelperFactory(applicationProvider);
  }

  @Override
  public EventsDatabaseHelper get() {
    // Separate helpers all open the same lookout.db file, since the name is fixed.
    return new EventsDatabaseHelper(applicationProvider.get());
  }
}
