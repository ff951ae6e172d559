/*
 * Holds one description of a dialog: titles, messages and button labels as an optional resource id
 * or text, button and lifecycle actions, flags, a custom view, and error code text. Every field is
 * nullable, and null means the setting is left to the dialog's default. DialogPresenter reads it
 * only through the DialogInfoBase getters. equals and hashCode compare field by field, and
 * toBuilder copies all fields into a mutable Builder for making variants.
 */
package app.dialog3;

import android.view.View;

import rx.functions.Action0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogInfo extends DialogInfoBase {
    /**
     * String resource id for the title; when non-null, buildDialog uses it and title is ignored.
     */
    @Nullable
    public final Integer titleId;
    /**
     * Title text, used only when titleId is null; with both null no title is set.
     */
    @Nullable
    public final CharSequence title;
    /**
     * Message resource id, preferred over message; when errorCodeText is set it is first resolved
     * to a string so the code can be appended.
     */
    @Nullable
    public final Integer messageId;
    /**
     * Message text, used only when messageId is null.
     */
    @Nullable
    public final CharSequence message;
    /**
     * Label resource id for the positive button; takes precedence over positiveButtonText.
     */
    @Nullable
    public final Integer positiveButtonTextId;
    /**
     * Positive label text, used when the id is null; neither label is applied unless
     * positiveAction is set.
     */
    @Nullable
    public final String positiveButtonText;
    /**
     * Run by the positive button's click handler; when null, buildDialog skips the positive button
     * setup whatever the labels say.
     */
    @Nullable
    public final Action0 positiveAction;
    /**
     * Label resource id for the negative button; takes precedence over negativeButtonText.
     */
    @Nullable
    public final Integer negativeButtonTextId;
    /**
     * Negative label text, used when the id is null and only if negativeAction is set.
     */
    @Nullable
    public final String negativeButtonText;
    /**
     * Run by the negative button's click handler; when null, no negative button setup happens.
     */
    @Nullable
    public final Action0 negativeAction;
    /**
     * Applied to the created dialog rather than the builder; null leaves the dialog's own default.
     */
    @Nullable
    public final Boolean cancelOnTouchOutside;
    /**
     * Passed to the builder's setCancelable only when non-null.
     */
    @Nullable
    public final Boolean cancelable;
    /**
     * Run when the dialog is canceled, through a CancelCallback in mode 0.
     */
    @Nullable
    public final Action0 onCancelAction;
    /**
     * Only Boolean.TRUE makes links in the message clickable, and only after the dialog is shown;
     * null and false both leave the text as is.
     */
    @Nullable
    public final Boolean shouldEnableHyperlinks;
    /**
     * Custom content view, used only when viewId is null.
     */
    @Nullable
    public final View view;
    /**
     * Id for custom content; wins over view and is handed to a callback that holds the presenter
     * and the builder.
     */
    @Nullable
    public final Integer viewId;
    /**
     * Run on every dismissal through a DismissCallback, whatever closed the dialog.
     */
    @Nullable
    public final Action0 onDismissAction;
    /**
     * When TRUE and a positive button exists after show, that button's typeface becomes bold.
     */
    @Nullable
    public final Boolean positiveButtonBold;
    /**
     * When non-null, placed on its own line below the message, so message "Try again" with code
     * "E42" shows "Try again", a newline, then "E42".
     */
    @Nullable
    public final CharSequence errorCodeText;

    /**
     * Takes all nineteen settings in field order and stores each reference as given; nothing is
     * validated, so any mix of nulls is accepted and conflicts such as both titleId and title are
     * settled later by buildDialog.
     */
    public DialogInfo(@Nullable Integer titleId, @Nullable CharSequence title, @Nullable Integer messageId, @Nullable CharSequence message, @Nullable Integer positiveButtonTextId, @Nullable String positiveButtonText, @Nullable Action0 positiveAction, @Nullable Integer negativeButtonTextId, @Nullable String negativeButtonText, @Nullable Action0 negativeAction, @Nullable Boolean cancelOnTouchOutside, @Nullable Boolean cancelable, @Nullable Action0 onCancelAction, @Nullable Boolean shouldEnableHyperlinks, @Nullable View view, @Nullable Integer viewId, @Nullable Action0 onDismissAction, @Nullable Boolean positiveButtonBold, @Nullable CharSequence errorCodeText) {
        this.titleId = titleId;
        this.title = title;
        this.messageId = messageId;
        this.message = message;
        this.positiveButtonTextId = positiveButtonTextId;
        this.positiveButtonText = positiveButtonText;
        this.positiveAction = positiveAction;
        this.negativeButtonTextId = negativeButtonTextId;
        this.negativeButtonText = negativeButtonText;
        this.negativeAction = negativeAction;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.cancelable = cancelable;
        this.onCancelAction = onCancelAction;
        this.shouldEnableHyperlinks = shouldEnableHyperlinks;
        this.view = view;
        this.viewId = viewId;
        this.onDismissAction = onDismissAction;
        this.positiveButtonBold = positiveButtonBold;
        this.errorCodeText = errorCodeText;
    }

    /**
     * These getters fulfil DialogInfoBase by returning the fields unchanged; buildDialog,
     * PreparedDialog.show and another instance's equals read the values only through them.
     */
    @Nullable
    @Override
    public final Integer getTitleId() {
        return this.titleId;
    }

    @Nullable
    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Nullable
    @Override
    public final Integer getMessageId() {
        return this.messageId;
    }

    @Nullable
    @Override
    public final CharSequence getMessage() {
        return this.message;
    }

    @Nullable
    @Override
    public final Integer getPositiveButtonTextId() {
        return this.positiveButtonTextId;
    }

    @Nullable
    @Override
    public final String getPositiveButtonText() {
        return this.positiveButtonText;
    }

    @Nullable
    @Override
    public final Action0 getPositiveAction() {
        return this.positiveAction;
    }

    @Nullable
    @Override
    public final Integer getNegativeButtonTextId() {
        return this.negativeButtonTextId;
    }

    @Nullable
    @Override
    public final String getNegativeButtonText() {
        return this.negativeButtonText;
    }

    @Nullable
    @Override
    public final Action0 getNegativeAction() {
        return this.negativeAction;
    }

    @Nullable
    @Override
    public final Boolean getCancelOnTouchOutside() {
        return this.cancelOnTouchOutside;
    }

    @Nullable
    @Override
    public final Boolean getCancelable() {
        return this.cancelable;
    }

    @Nullable
    @Override
    public final Action0 getOnCancelAction() {
        return this.onCancelAction;
    }

    @Nullable
    @Override
    public final Boolean getShouldEnableHyperlinks() {
        return this.shouldEnableHyperlinks;
    }

    @Nullable
    @Override
    public final View getView() {
        return this.view;
    }

    @Nullable
    @Override
    public final Integer getViewId() {
        return this.viewId;
    }

    @Nullable
    @Override
    public final Action0 getOnDismissAction() {
        return this.onDismissAction;
    }

    @Nullable
    @Override
    public final Boolean getPositiveButtonBold() {
        return this.positiveButtonBold;
    }

    @Nullable
    @Override
    public final CharSequence getErrorCodeText() {
        return this.errorCodeText;
    }

    /**
     * Lists every field as name=value inside DialogInfo{...}; actions and the view print through
     * their own toString. The chain is split at cancelable only to shorten each statement, and the
     * result is one continuous string.
     */
    @Override
    public final String toString() {
        StringBuilder text = (new StringBuilder("DialogInfo{titleId=")).append(this.titleId).append(", title=").append(this.title).append(", messageId=").append(this.messageId).append(", message=").append(this.message).append(", positiveButtonTextId=").append(this.positiveButtonTextId).append(", positiveButtonText=").append(this.positiveButtonText).append(", positiveAction=").append(this.positiveAction).append(", negativeButtonTextId=").append(this.negativeButtonTextId).append(", negativeButtonText=").append(this.negativeButtonText).append(", negativeAction=").append(this.negativeAction).append(", cancelOnTouchOutside=").append(this.cancelOnTouchOutside).append(", cancelable=").append(this.cancelable);
        return text.append(", onCancelAction=").append(this.onCancelAction).append(", shouldEnableHyperlinks=").append(this.shouldEnableHyperlinks).append(", view=").append(this.view).append(", viewId=").append(this.viewId).append(", onDismissAction=").append(this.onDismissAction).append(", positiveButtonBold=").append(this.positiveButtonBold).append(", errorCodeText=").append(this.errorCodeText).append("}").toString();
    }

    /**
     * Accepts any DialogInfoBase, not only DialogInfo, and compares all nineteen values through
     * the other object's getters. A pair matches when both are null or when this side's equals
     * says so, and the first mismatch ends the chain. Actions and views compare by their own
     * equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DialogInfoBase) {
            DialogInfoBase other = (DialogInfoBase) obj;
            return (titleId == null ? other.getTitleId() == null : titleId.equals(other.getTitleId()))
                    && (title == null ? other.getTitle() == null : title.equals(other.getTitle()))
                    && (messageId == null ? other.getMessageId() == null : messageId.equals(other.getMessageId()))
                    && (message == null ? other.getMessage() == null : message.equals(other.getMessage()))
                    && (positiveButtonTextId == null ? other.getPositiveButtonTextId() == null
                            : positiveButtonTextId.equals(other.getPositiveButtonTextId()))
                    && (positiveButtonText == null ? other.getPositiveButtonText() == null
                            : positiveButtonText.equals(other.getPositiveButtonText()))
                    && (positiveAction == null ? other.getPositiveAction() == null
                            : positiveAction.equals(other.getPositiveAction()))
                    && (negativeButtonTextId == null ? other.getNegativeButtonTextId() == null
                            : negativeButtonTextId.equals(other.getNegativeButtonTextId()))
                    && (negativeButtonText == null ? other.getNegativeButtonText() == null
                            : negativeButtonText.equals(other.getNegativeButtonText()))
                    && (negativeAction == null ? other.getNegativeAction() == null
                            : negativeAction.equals(other.getNegativeAction()))
                    && (cancelOnTouchOutside == null ? other.getCancelOnTouchOutside() == null
                            : cancelOnTouchOutside.equals(other.getCancelOnTouchOutside()))
                    && (cancelable == null ? other.getCancelable() == null : cancelable.equals(other.getCancelable()))
                    && (onCancelAction == null ? other.getOnCancelAction() == null
                            : onCancelAction.equals(other.getOnCancelAction()))
                    && (shouldEnableHyperlinks == null ? other.getShouldEnableHyperlinks() == null
                            : shouldEnableHyperlinks.equals(other.getShouldEnableHyperlinks()))
                    && (view == null ? other.getView() == null : view.equals(other.getView()))
                    && (viewId == null ? other.getViewId() == null : viewId.equals(other.getViewId()))
                    && (onDismissAction == null ? other.getOnDismissAction() == null
                            : onDismissAction.equals(other.getOnDismissAction()))
                    && (positiveButtonBold == null ? other.getPositiveButtonBold() == null
                            : positiveButtonBold.equals(other.getPositiveButtonBold()))
                    && (errorCodeText == null ? other.getErrorCodeText() == null
                            : errorCodeText.equals(other.getErrorCodeText()));
        }
        return false;
    }

    /**
     * Folds the fields in declaration order: hash starts at 1000003, and for each field hash =
     * (hash ^ fieldHash) * 1000003, using 0 for null and letting int overflow wrap. The last field
     * is XORed without the final multiply. For example, with hash h and titleId 5, Integer's hash
     * is 5, so the next value is (h ^ 5) * 1000003. Equal DialogInfo objects therefore hash alike.
     */
    @Override
    public final int hashCode() {
        int hash = 1000003;
        hash = (hash ^ (titleId == null ? 0 : titleId.hashCode())) * 1000003;
        hash = (hash ^ (title == null ? 0 : title.hashCode())) * 1000003;
        hash = (hash ^ (messageId == null ? 0 : messageId.hashCode())) * 1000003;
        hash = (hash ^ (message == null ? 0 : message.hashCode())) * 1000003;
        hash = (hash ^ (positiveButtonTextId == null ? 0 : positiveButtonTextId.hashCode())) * 1000003;
        hash = (hash ^ (positiveButtonText == null ? 0 : positiveButtonText.hashCode())) * 1000003;
        hash = (hash ^ (positiveAction == null ? 0 : positiveAction.hashCode())) * 1000003;
        hash = (hash ^ (negativeButtonTextId == null ? 0 : negativeButtonTextId.hashCode())) * 1000003;
        hash = (hash ^ (negativeButtonText == null ? 0 : negativeButtonText.hashCode())) * 1000003;
        hash = (hash ^ (negativeAction == null ? 0 : negativeAction.hashCode())) * 1000003;
        hash = (hash ^ (cancelOnTouchOutside == null ? 0 : cancelOnTouchOutside.hashCode())) * 1000003;
        hash = (hash ^ (cancelable == null ? 0 : cancelable.hashCode())) * 1000003;
        hash = (hash ^ (onCancelAction == null ? 0 : onCancelAction.hashCode())) * 1000003;
        hash = (hash ^ (shouldEnableHyperlinks == null ? 0 : shouldEnableHyperlinks.hashCode())) * 1000003;
        hash = (hash ^ (view == null ? 0 : view.hashCode())) * 1000003;
        hash = (hash ^ (viewId == null ? 0 : viewId.hashCode())) * 1000003;
        hash = (hash ^ (onDismissAction == null ? 0 : onDismissAction.hashCode())) * 1000003;
        hash = (hash ^ (positiveButtonBold == null ? 0 : positiveButtonBold.hashCode())) * 1000003;
        return hash ^ (errorCodeText == null ? 0 : errorCodeText.hashCode());
    }

    /**
     * Copies each field reference into a fresh Builder, so the builder starts with this dialog's
     * settings. The actions, view and texts are shared with this instance rather than duplicated,
     * and changing the builder's fields leaves this object untouched.
     */
    @NotNull
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.titleId = this.titleId;
        builder.title = this.title;
        builder.messageId = this.messageId;
        builder.message = this.message;
        builder.positiveButtonTextId = this.positiveButtonTextId;
        builder.positiveButtonText = this.positiveButtonText;
        builder.positiveAction = this.positiveAction;
        builder.negativeButtonTextId = this.negativeButtonTextId;
        builder.negativeButtonText = this.negativeButtonText;
        builder.negativeAction = this.negativeAction;
        builder.cancelOnTouchOutside = this.cancelOnTouchOutside;
        builder.cancelable = this.cancelable;
        builder.onCancelAction = this.onCancelAction;
        builder.shouldEnableHyperlinks = this.shouldEnableHyperlinks;
        builder.view = this.view;
        builder.viewId = this.viewId;
        builder.onDismissAction = this.onDismissAction;
        builder.positiveButtonBold = this.positiveButtonBold;
        builder.errorCodeText = this.errorCodeText;
        return builder;
    }

    /**
     * Mutable counterpart with one public field per DialogInfo setting, all null until assigned;
     * toBuilder fills them from an existing instance.
     */
    public static final class Builder extends DialogInfoBase.Builder {
        @Nullable
        public Integer titleId;
        @Nullable
        public CharSequence title;
        @Nullable
        public Integer messageId;
        @Nullable
        public CharSequence message;
        @Nullable
        public Integer positiveButtonTextId;
        @Nullable
        public String positiveButtonText;
        @Nullable
        public Action0 positiveAction;
        @Nullable
        public Integer negativeButtonTextId;
        @Nullable
        public String negativeButtonText;
        @Nullable
        public Action0 negativeAction;
        @Nullable
        public Boolean cancelOnTouchOutside;
        @Nullable
        public Boolean cancelable;
        @Nullable
        public Action0 onCancelAction;
        @Nullable
        public Boolean shouldEnableHyperlinks;
        @Nullable
        public View view;
        @Nullable
        public Integer viewId;
        @Nullable
        public Action0 onDismissAction;
        @Nullable
        public Boolean positiveButtonBold;
        @Nullable
        public CharSequence errorCodeText;

    }
}
