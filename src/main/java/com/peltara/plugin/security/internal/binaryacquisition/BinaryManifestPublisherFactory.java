/*
 * Dagger factory that creates a new BinaryManifestPublisher on each get(), wired to whatever bus
 * the provider returns at that moment.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import com.squareup.wire.Message;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BinaryManifestPublisherFactory implements Factory<BinaryManifestPublisher> {
  private final Provider<n.w.b_2<Message>> messageBusProvider;

  public BinaryManifestPublisherFactory(Provider<n.w.b_2<Message>> messageBusProvider) {
    this.messageBusProvider = messageBusProvider;
  }

  public static BinaryManifestPublisherFactory create(
      Provider<n.w.b_2<Message>> messageBusProvider) {
    return new BinaryManifestPublisherFactory(messageBusProvider);
  }

  @Override
  public BinaryManifestPublisher get() {
    // A new publisher per call, although instances share whichever bus the provider hands back.
    return new BinaryManifestPublisher(messageBusProvider.get());
  }
}
