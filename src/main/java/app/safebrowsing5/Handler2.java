package app.safebrowsing5;

public interface Handler2<T> {
    /**
     * Handles one value of type T per call and returns nothing.
     */
    void handle(T t);
}
