/*
 * Lazily builds one process-wide CipherStreams whose keyStore is a BKS KeyStore read from the raw
 * resource R.raw.db and unlocked with the password that CipherStreams supplies. The first call
 * creates and loads the instance and caches it in the static field, and later calls return the
 * cached object. A load failure is logged and rethrown as RuntimeException, which leaves the field
 * null so that the next call tries again.
 */
package app.policy;

import android.content.Context;

import com.att.mobilesecurity.R;

import app.archive.StreamUtils;
import app.crypto.CipherStreams;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.InputStream;
import java.security.KeyStore;

public final class KeyStoreProvider {
    public static CipherStreams keyStore;

    public static synchronized CipherStreams getInstance(Context context) {
        synchronized (KeyStoreProvider.class) {
            if (keyStore == null) {
                try {
                    CipherStreams cipherStreams = new CipherStreams();
                    loadKeyStore(context, cipherStreams);
                    // The field is set only after loading succeeds, so no caller ever receives an
                    // instance without its keyStore.
                    keyStore = cipherStreams;
                } catch (Exception e) {
                    LoggerFactory.getLogger(KeyStoreProvider.class.getName()).error("Couldn't instantiate " + CipherStreams.class.getSimpleName(), e);
                    throw new RuntimeException(e);
                }
            }
        }
        return keyStore;
    }

    public static void loadKeyStore(Context context, CipherStreams cipherStreams) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.db);
            KeyStore loadedKeyStore = KeyStore.getInstance("BKS");
            loadedKeyStore.load(inputStream, cipherStreams.getPassword());
            cipherStreams.keyStore = loadedKeyStore;
        } catch (Throwable th) {
            // Any Throwable, including an Error, is wrapped in one checked Exception, which
            // getInstance turns into a RuntimeException.
            throw new Exception("Cannot initialize KMS", th);
        } finally {
            // This runs on success and on failure; inputStream is still null if openRawResource
            // threw.
            StreamUtils.closeQuietly(inputStream);
        }
    }
}
