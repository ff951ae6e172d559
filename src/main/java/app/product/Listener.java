/*
 * Single no-argument callback an implementer receives to learn that something changed.
 */
package app.product;

public interface Listener {
    void onChanged();
}
