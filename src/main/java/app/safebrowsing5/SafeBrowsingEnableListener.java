package app.safebrowsing5;

/**
 * Callback contract that takes a single on or off flag through setEnabled2.
 */
public interface SafeBrowsingEnableListener {
    void setEnabled2(boolean enabled);
}
