/*
 * Represents an NH private key whose state lives only in two transient fields. Java serialization
 * writes just the PKCS#8 encoding and rebuilds both fields from it on read. Equality and hashCode
 * both compare the array derived from keyParams.c and ignore algorithm, so the two stay
 * consistent.
 */
package crypto.keys2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import ox0.l_2;

import xw0.c0_2;

public final class NhPrivateKey implements Key, PrivateKey {
   public transient c0_2 algorithm;
   public transient az0.a_2 keyParams;

   /**
    * Must read in the same order writeObject writes: the default fields first, then the encoded
    * byte array.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      byte[] encoded = (byte[])stream.readObject();
      l_2 info = l_2.q(encoded);
      this.algorithm = info.e;
      this.keyParams = (az0.a_2)ez0.a_2.a(info);
   }

   private void writeObject(ObjectOutputStream stream) throws IOException {
      stream.defaultWriteObject();
      stream.writeObject(this.getEncoded());
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof NhPrivateKey)) {
         return false;
      } else {
         NhPrivateKey otherKey = (NhPrivateKey)other;
         // Compares contents with Arrays.equals, so two separately decoded copies of the same key
         // are equal. keyParams must be non-null on both keys.
         short[] ownData = qz0.a_2.b(this.keyParams.c);
         short[] otherData = qz0.a_2.b(otherKey.keyParams.c);
         return Arrays.equals(ownData, otherData);
      }
   }

   @Override
   public final String getAlgorithm() {
      return "NH";
   }

   @Override
   public final byte[] getEncoded() {
      // Returns null instead of throwing if building or encoding the info object fails with
      // IOException.
      byte[] encoded = null;

      l_2 info;
      try {
         info = ez0.b_2.a(this.keyParams, this.algorithm);
      } catch (IOException e) {
         return encoded;
      }

      try {
         encoded = info.getEncoded();
         return encoded;
      } catch (IOException e) {
         return encoded;
      }
   }

   @Override
   public final String getFormat() {
      return "PKCS#8";
   }

   @Override
   public final int hashCode() {
      return qz0.a_2.f(qz0.a_2.b(this.keyParams.c));
   }
}
