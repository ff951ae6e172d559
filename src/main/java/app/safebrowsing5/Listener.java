package app.safebrowsing5;

public interface Listener<T> {
    void onEvent(T t);

    /**
     * register takes a SafeBrowsingEnableListener whatever T is.
     */
    void register(SafeBrowsingEnableListener safeBrowsingEnableListener);
}
