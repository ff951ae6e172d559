/*
 * Navigator implementation in which close finishes the activity passed in, while dismiss performs
 * no action at all.
 */
package app.network.briroro;

import com.att.mobilesecurity.ui.network.vpn_setup_explainer.BriroRoExplainerActivity;

public final class BriroRoExplainerNavigatorImpl implements BriroRoExplainerNavigator {
    @Override
    public void close(BriroRoExplainerActivity activity) {
        activity.finish();
    }

    @Override
    public void dismiss() {
    }
}
