/*
 * Provides one shared Throwable, INSTANCE, that callers reuse instead of allocating new ones.
 */
package app.error2;

public final class SentinelException extends Throwable {
    public static final SentinelException INSTANCE = new SentinelException();
}
