/*
 * Supplies DiaUrlBuilder instances for dependency injection. Each get call asks the token source,
 * signer and host encoder providers for values and wraps them in a new DiaUrlBuilder, so each
 * builder gets its own token cache and starts with no token.
 */
package com.peltara.dia.token;

import com.peltara.safebrowsing2.SafeBrowsingUrlUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaUrlBuilderFactory implements Factory<DiaUrlBuilder> {
  private final Provider<DiaTokenSource> tokenSourceProvider;
  private final Provider<SafeBrowsingUrlUtils> signerProvider;
  private final Provider<DnsLabelEncoder> hostEncoderProvider;

  public DiaUrlBuilderFactory(Provider<DiaTokenSource> tokenSourceProvider,
                              Provider<SafeBrowsingUrlUtils> signerProvider,
                              Provider<DnsLabelEncoder> hostEncoderProvider) {
    this.tokenSourceProvider = tokenSourceProvider;
    this.signerProvider = signerProvider;
    this.hostEncoderProvider = hostEncoderProvider;
  }

  @Override
  public DiaUrlBuilder get() {
    return new DiaUrlBuilder(tokenSourceProvider.get(), signerProvider.get(),
        hostEncoderProvider.get());
  }

  public static DiaUrlBuilderFactory create(Provider<DiaTokenSource> tokenSourceProvider,
                                            Provider<SafeBrowsingUrlUtils> signerProvider,
                                            Provider<DnsLabelEncoder> hostEncoderProvider) {
    // Static equivalent of the constructor; the providers are stored as given and are not called
    // until get.
    return new DiaUrlBuilderFactory(tokenSourceProvider, signerProvider, hostEncoderProvider);
  }
}
