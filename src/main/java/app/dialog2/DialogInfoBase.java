/*
 * Abstract contract of eighteen getters describing a dialog; each returns a reference or boxed
 * type, so any of them may return null.
 */
package app.dialog2;

import android.view.View;

import app.rx.functions.NoArgAction;

/**
 * DialogInfo.equals accepts any subclass of this type and compares it field by field through these
 * getters.
 */
public abstract class DialogInfoBase {

    public abstract CharSequence getMessage();

    public abstract Integer getMessageId();

    public abstract NoArgAction getNegativeAction();

    public abstract String getPositiveButtonText();

    public abstract Integer getPositiveButtonTextId();

    public abstract CharSequence getTitle();

    public abstract Integer getTitleId();

    public abstract Boolean getCancelable();

    public abstract Boolean getShouldEnableHyperlinks();

    public abstract Boolean getCancelOnTouchOutside();

    public abstract String getNegativeButtonText();

    public abstract View getView();

    public abstract Boolean getPositiveButtonBold();

    public abstract NoArgAction getOnCancelAction();

    public abstract NoArgAction getOnDismissAction();

    public abstract Integer getNegativeButtonTextId();

    public abstract NoArgAction getPositiveAction();

    public abstract Integer getViewId();
}
