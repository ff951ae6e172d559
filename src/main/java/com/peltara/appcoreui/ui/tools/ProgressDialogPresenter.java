/*
 * Shows a single ProgressDialog, built once in the constructor, as a ProgressIndicator: start sets
 * the loading text and shows it, stop dismisses it, and observeResult reports when the user
 * cancels it. Because the one dialog is reused, start may follow stop and show it again.
 */
package com.peltara.appcoreui.ui.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.peltara.plugin.ui.common.progress.ProgressIndicator;
import com.peltara.ui.res.Strings;

import n.f_2;
import n.j_2;

public class ProgressDialogPresenter implements ProgressIndicator {

    private final Activity activity;
    private ProgressDialog progressDialog;

    public ProgressDialogPresenter(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void start() {
        progressDialog.setMessage(activity.getString(Strings.loading_text));
        progressDialog.show();
    }

    @Override
    public void stop() {
        // Dismissing does not count as a cancel, so stopping the dialog this way does not trigger
        // the cancel listener set in observeResult.
        progressDialog.dismiss();
    }

    // Emits once the user cancels the progress dialog; the listener is cleared on unsubscribe.
    @Override
    public f_2<Void> observeResult() {
        return j_2.a((j_2.g_2<Void>) emitter -> {
            if (!emitter.a()) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        emitter.a((Void) null);
                    }
                });
            }
            // The dialog keeps only one cancel listener, so a later subscriber replaces an earlier
            // one, and this cleanup removes whichever listener is set at that moment.
            emitter.a(n.x.e_2.a(() -> progressDialog.setOnCancelListener(null)));
        }).b();
    }
}
