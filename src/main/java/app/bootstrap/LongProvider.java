/*
 * Single-method contract returning a boxed Long, so an implementation may return null.
 */
package app.bootstrap;

public interface LongProvider {
    Long getLong();
}
