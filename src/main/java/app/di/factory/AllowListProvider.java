package app.di.factory;

import app.safebrowsing5.UrlListProvider;

/**
 * The allow list that AllowListFilter reads: the hosts whose URLs safe browsing lets pass unchecked.
 */
public interface AllowListProvider extends UrlListProvider {
}
