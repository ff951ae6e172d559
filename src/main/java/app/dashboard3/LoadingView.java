/*
 * Declares a view with a loading state stream plus loading, retry and visibility controls.
 */
package app.dashboard3;

public interface LoadingView {
    flows.StateStream getFlow();
    void setLoading(boolean loading);
    void retry();
    void hide();
    void show();
}
