/*
 * Two-argument action that applies a button setting to a held AlertDialog.Builder, with the path
 * chosen by the actionType fixed at construction.
 */
package app.dialog2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.rx.functions.TwoArgAction;

public final class DialogButtonAction implements TwoArgAction {

    public final int actionType;
    public final AlertDialog.Builder builder;

    public DialogButtonAction(AlertDialog.Builder builder, int actionType) {

        this.actionType = actionType;
        this.builder = builder;
    }

    @Override
    public final void call2(Object arg1, Object arg2) {
        int actionType = this.actionType;
        AlertDialog.Builder builder = this.builder;
        switch (actionType) {
            // Type 0 casts the arguments to text and click listener and writes them straight into
            // the builder's params; arguments of other types throw ClassCastException.
            case 0:
                CharSequence arg1cs = (CharSequence) arg1;
                DialogInterface.OnClickListener arg2cl = (DialogInterface.OnClickListener) arg2;
                AlertController.AlertParams params = builder.P;
                params.i = arg1cs;
                params.j = arg2cl;
                break;
            // Every other type passes an Integer and a listener to the builder's c method.
            default:
                builder.c((Integer) arg1, (DialogInterface.OnClickListener) arg2);
                break;
        }
    }
}
