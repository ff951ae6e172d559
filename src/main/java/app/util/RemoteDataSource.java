package app.util;

import android.net.Uri;

/**
 * Fetches return streams keyed by asset name, while normalizeUri returns directly.
 */
public interface RemoteDataSource {
    rx.p_2<Photo> fetchSettings(String assetName);

    rx.p_2<PhotoBitmap> fetchProfile(String assetName);

    rx.p_2<Uri> resolveUri(Uri uri);

    Uri normalizeUri(Uri uri);
}
