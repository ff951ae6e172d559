/*
 * No-argument RxJava action that picks one branch by kind when called. Kinds 0 and 1 each read one
 * static field, kinds 2 through 5 do nothing, and any other value touches SessionTracker.LOG.
 */
package app.auth2;

import app.calllog4.CallLogViewModel;
import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity;
import vpn.service.SessionTracker;

public final class AuthTask implements rx.functions.Action0 {
    /**
     * Selects the branch in call(); negative values and values above 5 fall through to the default
     * branch.
     */
    public final int kind;

    public AuthTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void call() {
        // The static reads only make sure the owning classes are initialized.
        switch (kind) {
            case 0: {
                int marker = AutoAuthenticationActivity.initMarker;
                break;
            }
            case 1: {
                int marker = CallLogViewModel.initMarker;
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                SessionTracker.LOG.getClass();
                break;
        }
    }
}
