/*
 * Generic consumer interface that accepts one value of type T per call.
 */
package app.safebrowsing5;

public interface Sink<T> {
    void accept(T t);
}
