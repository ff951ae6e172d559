/*
 * Two calls that show and later hide a progress indicator.
 */
package app.billing;

public interface ProgressView {

    void showProgress();

    void hideProgress();
}
