/*
 * Action1 that runs one of three callbacks, chosen by kind. first and second hold the captured
 * objects, which each case casts to its own types.
 */
package app.rxutil;

import android.view.LayoutInflater;

import androidx.appcompat.app.e_2;

import app.dialog2.DialogFactory;
import app.network.loader.PageLoader;

import rx.functions.Action1;

public final class ResultAction implements Action1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void call(Object obj) {
        // kind 0 logs a group's membership value, kind 1 inflates a layout into a dialog builder,
        // and any other kind logs a URL lookup error for a service name. Passing objects of the
        // wrong types for the kind fails with ClassCastException.
        switch (this.kind) {
            case 0:
                CachingSessionManager manager = (CachingSessionManager) this.first;
                String str = (String) this.second;
                Boolean inConsentGroup = (Boolean) obj;
                manager.getClass();
                String str2 = "Group: " + str + " = " + inConsentGroup;
                manager.logger.info(str2);
                return;
            case 1:
                DialogFactory factory = (DialogFactory) this.first;
                e_2.a_2 alertDialog = (e_2.a_2) this.second;
                int layoutId = (Integer) obj;
                factory.getClass();
                // The inflater is created from the activity on first use and stored on the
                // factory, so later calls reuse it.
                if (factory.inflater == null) {
                    factory.inflater = LayoutInflater.from(factory.activity);
                }
                alertDialog.f(factory.inflater.inflate(layoutId, null));
                return;
            default:
                PageLoader pageLoader = (PageLoader) this.first;
                String str3 = (String) this.second;
                Throwable err = (Throwable) obj;
                pageLoader.getClass();
                String str4 = "Error getting URL for service name: " + str3;
                pageLoader.logger.error(str4, err);
                return;
        }
    }
}
