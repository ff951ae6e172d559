/*
 * On window detach, clears both click listeners of the owning DialogBuilder so it stops
 * referencing them; attaching does nothing.
 */
package app.dialog2;

import android.view.ViewTreeObserver;

public final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {

    public final DialogFactory.DialogBuilder owner;

    public WindowAttachListener(DialogFactory.DialogBuilder owner) {

        this.owner = owner;
    }

    @Override
    public final void onWindowAttached() {
    }

    @Override
    public final void onWindowDetached() {
        this.owner.positiveListener = null;
        this.owner.negativeListener = null;
    }
}
