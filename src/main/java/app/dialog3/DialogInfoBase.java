/*
 * Defines the read-only contract for describing a dialog: one nullable getter per setting, where
 * null means "not set". DialogPresenter builds and shows dialogs through this type only, and
 * DialogInfo.equals compares against any implementation through these getters, so implementations
 * must return stable values.
 */
package app.dialog3;

import android.view.View;

import rx.functions.Action0;

import org.jetbrains.annotations.Nullable;

public abstract class DialogInfoBase {
    @Nullable
    public abstract Integer getTitleId();

    @Nullable
    public abstract CharSequence getTitle();

    @Nullable
    public abstract Integer getMessageId();

    @Nullable
    public abstract CharSequence getMessage();

    @Nullable
    public abstract Integer getPositiveButtonTextId();

    @Nullable
    public abstract String getPositiveButtonText();

    @Nullable
    public abstract Action0 getPositiveAction();

    @Nullable
    public abstract Integer getNegativeButtonTextId();

    @Nullable
    public abstract String getNegativeButtonText();

    @Nullable
    public abstract Action0 getNegativeAction();

    @Nullable
    public abstract Boolean getCancelOnTouchOutside();

    @Nullable
    public abstract Boolean getCancelable();

    @Nullable
    public abstract Action0 getOnCancelAction();

    @Nullable
    public abstract Boolean getShouldEnableHyperlinks();

    @Nullable
    public abstract View getView();

    @Nullable
    public abstract Integer getViewId();

    @Nullable
    public abstract Action0 getOnDismissAction();

    @Nullable
    public abstract Boolean getPositiveButtonBold();

    @Nullable
    public abstract CharSequence getErrorCodeText();

    /**
     * Empty base for the builders of implementations; it declares no members of its own.
     */
    public abstract static class Builder {
    }
}
