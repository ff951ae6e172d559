/*
 * Callback interface that receives one boolean each time a value changes.
 */
package app.safebrowsing5;

public interface BooleanCallback {
    void onChanged(boolean z);
}
