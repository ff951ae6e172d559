/*
 * Two no-argument callbacks for an implementer to react to being shown or hidden.
 */
package app.product;

public interface Callbacks {
    void onHide();

    void onShow();
}
