package app.mivalor.urls;

import kotlin.Pair;

import rx.Observable;
import rx.Single;

/**
 * The program's web pages, each looked up by its discovery name with its own address as the
 * fallback; every URL getter returns Single, only getBrowserExtensionDetails an Observable.
 */
public interface RootDetectionApi {
  Single<String> getHomeManagerUrl();

  Single<String> getMivaLorUrl();

  Single<String> getTermsUrl();

  Single<String> getUrlFromPair(Pair<String, String> pair);

  Single<String> getWirelessServiceUrl();

  Single<String> getSupportUrl();

  Single<String> getPrivacyPolicyUrl();

  Observable<MivaLorExtensionUrlDetails> getBrowserExtensionDetails();

  Single<String> getCcpaUrl();
}
