package com.peltara.evsaza.android;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads certificates that the application ships in its assets.
 */
public final class AndroidCertificateUtils {

    /**
     * The bytes of the asset file; an absent asset throws IOException.
     */
    public byte[] retrieveCertificateBytesFromAssetFile(AssetManager assets, String fileName) throws IOException {
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
