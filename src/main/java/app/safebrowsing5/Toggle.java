/*
 * Single-method interface that switches something on or off with a boolean.
 */
package app.safebrowsing5;

public interface Toggle {
    void setEnabled(boolean z);
}
