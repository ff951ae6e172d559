/*
 * Creates AuthenticationDaoImpl objects for dependency injection from eight javax.inject Provider
 * fields. The constructor and the static create() only store the providers. Nothing is resolved
 * until get(), which asks each provider for a value on every call and passes the results to
 * newInstance, so each get() yields a separate AuthenticationDaoImpl. newInstance can also be
 * called directly by code that already holds the eight dependencies, and it sets the argument
 * order that all three entry points share.
 */
package com.quavidex.api.data.dao;

import android.content.Context;

import com.quavidex.api.data.OnSelectInfoChangeListener;
import com.quavidex.api.data.api.v2.AuthenticationApi;
import com.quavidex.api.data.mapper.TokenInfoMapper;

import auth.storage.TokenStore;

import app.info.InstanceFactory;

import javax.inject.Provider;

import prefs.CallLogAllStateProvider;
import prefs.MivonixSettings;
import prefs.IdProToPelnoLioStore;

public final class AuthenticationDaoImpl_Factory implements InstanceFactory<AuthenticationDaoImpl> {
  private final Provider<AuthenticationApi> authApiProvider;

  private final Provider<Context> contextProvider;

  /**
   * Each provider field feeds the newInstance parameter of the same type, not one with a similar
   * name. For example, tokenProvider supplies the IdProToPelnoLioStore that newInstance calls
   * secureSharedPreferencesProvider, and encSharedPrefProvider supplies the TokenStore.
   */
  private final Provider<TokenStore> encSharedPrefProvider;

  private final Provider<MivonixSettings> apiInfoProvider;

  private final Provider<CallLogAllStateProvider> hiyaTokenProvider;

  private final Provider<OnSelectInfoChangeListener> onSelectInfoChangeListenerProvider;

  private final Provider<IdProToPelnoLioStore> tokenProvider;

  private final Provider<TokenInfoMapper> tokenInfoMapperProvider;

  /**
   * The parameter order is Context, AuthenticationApi, CallLogAllStateProvider, TokenStore,
   * IdProToPelnoLioStore, MivonixSettings, TokenInfoMapper, OnSelectInfoChangeListener.
   * create() and newInstance use the same order; the field declarations do not.
   */
  public AuthenticationDaoImpl_Factory(
      Provider<Context> contextProvider,
      Provider<AuthenticationApi> authApiProvider,
      Provider<CallLogAllStateProvider> hiyaTokenProvider,
      Provider<TokenStore> encSharedPrefProvider,
      Provider<IdProToPelnoLioStore> tokenProvider,
      Provider<MivonixSettings> apiInfoProvider,
      Provider<TokenInfoMapper> tokenInfoMapperProvider,
      Provider<OnSelectInfoChangeListener> onSelectInfoChangeListenerProvider) {
    this.contextProvider = contextProvider;
    this.authApiProvider = authApiProvider;
    this.hiyaTokenProvider = hiyaTokenProvider;
    this.encSharedPrefProvider = encSharedPrefProvider;
    this.tokenProvider = tokenProvider;
    this.apiInfoProvider = apiInfoProvider;
    this.tokenInfoMapperProvider = tokenInfoMapperProvider;
    this.onSelectInfoChangeListenerProvider = onSelectInfoChangeListenerProvider;
  }

  @Override
  public AuthenticationDaoImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order.
    // If any get() throws, the later providers are not called and no instance is built.
    return newInstance(contextProvider.get(), authApiProvider.get(), hiyaTokenProvider.get(), encSharedPrefProvider.get(), tokenProvider.get(), apiInfoProvider.get(), tokenInfoMapperProvider.get(), onSelectInfoChangeListenerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static AuthenticationDaoImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthenticationApi> authApiProvider,
      Provider<CallLogAllStateProvider> hiyaTokenProvider,
      Provider<TokenStore> encSharedPrefProvider,
      Provider<IdProToPelnoLioStore> tokenProvider,
      Provider<MivonixSettings> apiInfoProvider,
      Provider<TokenInfoMapper> tokenInfoMapperProvider,
      Provider<OnSelectInfoChangeListener> onSelectInfoChangeListenerProvider) {
    return new AuthenticationDaoImpl_Factory(contextProvider, authApiProvider, hiyaTokenProvider, encSharedPrefProvider, tokenProvider, apiInfoProvider, tokenInfoMapperProvider, onSelectInfoChangeListenerProvider);
  }

  /**
   * Passes its arguments unchanged to the AuthenticationDaoImpl constructor, so its parameter list
   * must keep matching that constructor's order and types.
   */
  public static AuthenticationDaoImpl newInstance(Context context, AuthenticationApi authApi,
      CallLogAllStateProvider sharedPreferencesProvider, TokenStore encSharedPref,
      IdProToPelnoLioStore secureSharedPreferencesProvider, MivonixSettings apiInfoProvider,
      TokenInfoMapper tokenInfoMapper, OnSelectInfoChangeListener onSelectInfoChangeListener) {
    return new AuthenticationDaoImpl(context, authApi, sharedPreferencesProvider, encSharedPref, secureSharedPreferencesProvider, apiInfoProvider, tokenInfoMapper, onSelectInfoChangeListener);
  }
}
