/*
 * View contract adding a single onReady callback to DialogView.
 */
package app.settings5;

import app.billing.DialogView;

public interface BaseView extends DialogView {
    void onReady();
}
