/*
 * Declares rx Single lookups of a Photo or PhotoBitmap by asset name and of a resolved Uri, plus a
 * direct Uri normalization.
 */
package app.util;

import android.net.Uri;

public interface RemoteDataSource {
    rx.Single<Photo> fetchSettings(String assetName);

    rx.Single<PhotoBitmap> fetchProfile(String assetName);

    rx.Single<Uri> resolveUri(Uri uri);

    Uri normalizeUri(Uri uri);
}
