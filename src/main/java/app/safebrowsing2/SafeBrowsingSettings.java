/*
 * Getter and setter for one boolean enabled flag.
 */
package app.safebrowsing2;

public interface SafeBrowsingSettings {
    boolean isEnabled();

    void setEnabled(boolean z);
}
