/*
 * Holds the dashboard activity and an inflater field the constructor leaves null, and nests
 * DialogBuilder, which pairs an AlertDialog with its positive and negative click listeners.
 */
package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import app.threat.DialogClickListener;

import com.att.mobilesecurity.ui.dashboard.DashboardActivity;

public final class DialogFactory {

    public final Activity activity;
    public LayoutInflater inflater;

    public DialogFactory(DashboardActivity dashboardActivity) {

        this.activity = dashboardActivity;
    }

    public static final class DialogBuilder {
        public final AlertDialog dialog;
        /**
         * The listeners are mutable so WindowAttachListener can clear both when the dialog's
         * window detaches.
         */
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener positiveListener;

        /**
         * The DialogClickListener arguments are stored as DialogInterface.OnClickListener.
         */
        public DialogBuilder(AlertDialog dialog, DialogInfo info, DialogClickListener positiveListener, DialogClickListener negativeListener) {

            this.dialog = dialog;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
        }
    }
}
