package app.mivalor.urls;

import kotlin.Pair;

import rx.Observable;
import rx.Single;

/**
 * Every URL getter returns Single; only getUrlDetails returns an Observable.
 */
public interface RootDetectionApi {
  Single<String> getDownloadUrlChrome();

  Single<String> getDownloadUrlEdge();

  Single<String> getDownloadUrlSafari();

  Single<String> getHelpUrl(Pair<String, String> pair);

  Single<String> getHelpUrlChrome();

  Single<String> getHelpUrlEdge();

  Single<String> getHelpUrlSafari();

  Observable<MivaLorExtensionUrlDetails> getUrlDetails();

  Single<String> getDefaultUrl();
}
