/*
 * A shared stateless factory whose get() hands out a fresh ConnectivityReceiverHandler each time,
 * so callers never share a handler through it.
 */
package app.bootstrap;

import javax.inject.Provider;

public final class ConnectivityReceiverFactory implements Provider {

  public static final ConnectivityReceiverFactory INSTANCE = new ConnectivityReceiverFactory();

  @Override
  public final Object get() {
    return new ConnectivityReceiverHandler();
  }
}
