/*
 * Exposes a DialogComponentProvider through getBannerComponent().
 */
package app.pending;

public interface NorreDorComponent {
    DialogComponentProvider getBannerComponent();
}
