/*
 * Acts as a Java KeyFactory SPI for keys that report algorithm "NH". It decodes PKCS#8 bytes into
 * NhPrivateKey and X.509 bytes into NhPublicKey, and exports those keys back to the matching spec.
 * Translation accepts only these two key classes and performs no conversion. Every decoding
 * failure is reported as InvalidKeySpecException carrying only the underlying exception's
 * toString().
 */
package crypto.keys2;

import app.animation.StringHelpers;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import ox0.l_2;

import ux0.w_2;

import xw0.y_2;

public final class NhKeyFactory extends KeyFactorySpi implements ny0.b_2 {
   /**
    * Rejects anything but PKCS8EncodedKeySpec, and the message names the spec's class.
    */
   public final PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
      if (!(spec instanceof PKCS8EncodedKeySpec)) {
         StringBuilder message = new StringBuilder("Unsupported key specification: ");
         message.append(spec.getClass());
         message.append(".");
         throw new InvalidKeySpecException(message.toString());
      } else {
         byte[] encoded = ((PKCS8EncodedKeySpec)spec).getEncoded();

         Exception failure;
         // Both the decode step and the key-building step break out of this block with their
         // exception. Code after the block therefore runs only on failure, and the original
         // exception is not attached as a cause.
         parse: {
            l_2 info;
            try {
               info = l_2.q(y_2.w(encoded));
            } catch (Exception e) {
               failure = e;
               break parse;
            }

            NhPrivateKey key;
            try {
               key = new NhPrivateKey();
               // algorithm and keyParams both come from the same decoded info object, which
               // NhPrivateKey.getEncoded later rebuilds from these two fields.
               key.algorithm = info.e;
               key.keyParams = (az0.a_2)ez0.a_2.a(info);
            } catch (Exception e) {
               failure = e;
               break parse;
            }

            return key;
         }

         StringBuilder message = new StringBuilder();
         message.append(failure.toString());
         throw new InvalidKeySpecException(message.toString());
      }
   }

   /**
    * Mirrors the private-key path for X.509 input, but the error message prints the spec itself
    * rather than its class.
    */
   public final PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
      if (!(spec instanceof X509EncodedKeySpec)) {
         StringBuilder message = new StringBuilder("Unknown key specification: ");
         message.append(spec);
         message.append(".");
         throw new InvalidKeySpecException(message.toString());
      } else {
         byte[] encoded = ((X509EncodedKeySpec)spec).getEncoded();

         Exception failure;
         parse: {
            w_2 info;
            try {
               info = w_2.q(encoded);
            } catch (Exception e) {
               failure = e;
               break parse;
            }

            NhPublicKey key;
            try {
               key = new NhPublicKey();
               // Only keyParams is set on a public key; no algorithm field is filled in.
               key.keyParams = (az0.b_2)ez0.c_2.a(info);
            } catch (Exception e) {
               failure = e;
               break parse;
            }

            return key;
         }

         StringBuilder message = new StringBuilder();
         message.append(failure.toString());
         throw new InvalidKeySpecException(message.toString());
      }
   }

   /**
    * A private key can be exported only as PKCS8EncodedKeySpec, and a public key only as
    * X509EncodedKeySpec. Any other combination reaches the final throw. For example, asking an
    * NhPrivateKey for X509EncodedKeySpec.class skips the first branch and fails with "Unknown key
    * specification".
    */
   public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
      if (key instanceof NhPrivateKey) {
         // isAssignableFrom also accepts requests for subclasses, but a plain PKCS8EncodedKeySpec
         // is returned in that case too.
         if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
            return new PKCS8EncodedKeySpec(key.getEncoded());
         }
      } else {
         if (!(key instanceof NhPublicKey)) {
            StringBuilder message = new StringBuilder();
            message.append("Unsupported key type: ");
            message.append(key.getClass());
            message.append(".");
            throw new InvalidKeySpecException(message.toString());
         }

         if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
            return new X509EncodedKeySpec(key.getEncoded());
         }
      }

      throw new InvalidKeySpecException(StringHelpers.concatWithObject("Unknown key specification: ", keySpecClass, "."));
   }

   /**
    * Returns the same key object unchanged. Keys from other providers are rejected rather than
    * converted.
    */
   public final Key engineTranslateKey(Key key) throws InvalidKeyException {
      if (!(key instanceof NhPrivateKey) && !(key instanceof NhPublicKey)) {
         StringBuilder message = new StringBuilder("Unsupported key type");
         throw new InvalidKeyException(message.toString());
      } else {
         return key;
      }
   }
}
