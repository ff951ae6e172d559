/*
 * Hashes wire messages: computeHash handles only messages whose class is exactly getMessageClass,
 * and any other message, subclasses included, falls back to a hash of its serialized bytes.
 */
package app.telemetry.hashing;

import com.squareup.wire.Message;

import java.util.Arrays;

import app.telemetry.Hasher;

public abstract class MessageHasher<T extends Message> implements Hasher {

  public abstract Class<? extends Message> getMessageClass();

  public abstract int computeHash(T message);

  @Override
  public final int hash(Message message) {
    Class<? extends Message> clazz = getMessageClass();
    if (clazz.equals(message.getClass()) && clazz.isInstance(message))
      return computeHash((T)message); 
    return Arrays.hashCode(message.toByteArray());
  }
}
