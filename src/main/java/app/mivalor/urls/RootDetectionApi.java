package app.mivalor.urls;

import kotlin.Pair;

import rx.Observable;
import rx.p_2;

/**
 * Every URL getter returns p_2; only getUrlDetails returns an Observable.
 */
public interface RootDetectionApi {
  p_2<String> getDownloadUrlChrome();

  p_2<String> getDownloadUrlEdge();

  p_2<String> getDownloadUrlSafari();

  p_2<String> getHelpUrl(Pair<String, String> pair);

  p_2<String> getHelpUrlChrome();

  p_2<String> getHelpUrlEdge();

  p_2<String> getHelpUrlSafari();

  Observable<MivaLorExtensionUrlDetails> getUrlDetails();

  p_2<String> getDefaultUrl();
}
