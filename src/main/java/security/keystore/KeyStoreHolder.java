/*
 * Lazily creates one shared CipherStreams holder whose key store is loaded from a bundled BKS raw
 * resource, using the password the holder itself supplies.
 */
package security.keystore;

import android.app.Application;

import com.att.mobilesecurity.R;

import app.device2.FileIoUtils;

import java.io.InputStream;
import java.security.KeyStore;

import crypto.CipherStreams;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class KeyStoreHolder {

   public static CipherStreams instance;

   /**
    * Synchronized so that concurrent first calls load the key store once; on failure the error is
    * logged and rethrown unchecked, and instance stays null so the next call tries again.
    */
   public static synchronized CipherStreams getInstance(final Application context) {
      if (instance == null) {
         try {
            CipherStreams keyStore = new CipherStreams();
            loadKeyStore(context, keyStore);
            instance = keyStore;
         } catch (final Exception e) {
            LoggerFactory.getLogger(KeyStoreHolder.class.getName())
                    .error("Couldn't instantiate " + CipherStreams.class.getSimpleName(), e);
            throw new RuntimeException(e);
         }
      }
      return instance;
   }

   /** Loads the bundled BKS key store into the given holder. */
   public static void loadKeyStore(final Application context, final CipherStreams keyStore)
           throws Exception {
      InputStream input = null;
      try {
         input = context.getResources().openRawResource(R.raw.db);
         KeyStore bks = KeyStore.getInstance("BKS");
         bks.load(input, keyStore.getPassword());
         // The holder only receives the key store after load succeeds.
         keyStore.keyStore = bks;
      } catch (Throwable e) {
         throw new Exception("Cannot initialize KMS", e);
      } finally {
         FileIoUtils.closeQuietly(input);
      }
   }
}
