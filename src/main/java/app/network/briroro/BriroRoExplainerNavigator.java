/*
 * Declares two navigation actions: closing a given explainer activity, and dismissing without one.
 */
package app.network.briroro;

import com.att.mobilesecurity.ui.network.vpn_setup_explainer.BriroRoExplainerActivity;

public interface BriroRoExplainerNavigator {
    void close(BriroRoExplainerActivity activity);

    void dismiss();

}
