/*
 * Supplies DnsLabelEncoder instances for dependency injection: each get call pulls the current
 * SafeBrowsingUrlUtils from its provider and wraps it in a new encoder, and create is a static
 * equivalent of the constructor.
 */
package com.peltara.dia.token;

import com.peltara.safebrowsing2.SafeBrowsingUrlUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DnsLabelEncoderFactory implements Factory<DnsLabelEncoder> {
  private final Provider<SafeBrowsingUrlUtils> signerProvider;

  public DnsLabelEncoderFactory(Provider<SafeBrowsingUrlUtils> signerProvider) {
    this.signerProvider = signerProvider;
  }

  @Override
  public DnsLabelEncoder get() {
    return new DnsLabelEncoder(signerProvider.get());
  }

  public static DnsLabelEncoderFactory create(Provider<SafeBrowsingUrlUtils> signerProvider) {
    return new DnsLabelEncoderFactory(signerProvider);
  }
}
