/*
 * Callback a banner uses to set visibility and show a pending state.
 */
package app.norredor;

public interface BannerView {
    void setVisible(boolean visible);

    void showState(PendingStateType pendingStateType);
}
