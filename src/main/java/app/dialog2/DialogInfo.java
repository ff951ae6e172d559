/*
 * Immutable value describing an alert dialog: title, message and button texts as an Integer id or
 * as text, button, cancel and dismiss actions, flags, and a custom view. The only constructor
 * takes a View and sets every other field to null, so getView is the one getter that can return
 * non-null for these instances. equals and hashCode use all eighteen fields in the same order.
 * equals accepts any DialogInfoBase and reads the other side through its getters, so instances
 * compare by value, not identity.
 */
package app.dialog2;

import android.view.View;

import app.rx.functions.NoArgAction;

public final class DialogInfo extends DialogInfoBase {

    /**
     * The fields are boxed, so each can hold null, and the constructor assigns null to all of them
     * except view.
     */
    public final Integer titleId;
    public final CharSequence title;
    public final Integer messageId;
    public final CharSequence message;
    public final Integer positiveButtonTextId;
    public final String positiveButtonText;
    public final NoArgAction positiveAction;
    public final Integer negativeButtonTextId;
    public final String negativeButtonText;
    public final NoArgAction negativeAction;
    /**
     * These flags are tri-state: null, TRUE and FALSE are three different values for equals and
     * hashCode.
     */
    public final Boolean cancelOnTouchOutside;
    public final Boolean cancelable;
    public final NoArgAction onCancelAction;
    public final Boolean shouldEnableHyperlinks;
    /**
     * This is the only field the constructor takes from its caller; if the caller passes null,
     * every field is null.
     */
    public final View view;
    public final Integer viewId;
    public final NoArgAction onDismissAction;
    public final Boolean positiveButtonBold;

    /**
     * Builds a view-only dialog description and stores the caller's View by reference. Two objects
     * built this way are equal exactly when their views are equal.
     */
    public DialogInfo(View view) {

        this.titleId = null;
        this.title = null;
        this.messageId = null;
        this.message = null;
        this.positiveButtonTextId = null;
        this.positiveButtonText = null;
        this.positiveAction = null;
        this.negativeButtonTextId = null;
        this.negativeButtonText = null;
        this.negativeAction = null;
        this.cancelOnTouchOutside = null;
        this.cancelable = null;
        this.onCancelAction = null;
        this.shouldEnableHyperlinks = null;
        this.view = view;
        this.viewId = null;
        this.onDismissAction = null;
        this.positiveButtonBold = null;
    }

    /**
     * Each getter returns its field as stored, with no defaults, so callers must handle null from
     * every one of them.
     */
    @Override
    public final Integer getTitleId() {
        return this.titleId;
    }

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override
    public final Integer getMessageId() {
        return this.messageId;
    }

    @Override
    public final CharSequence getMessage() {
        return this.message;
    }

    @Override
    public final Integer getPositiveButtonTextId() {
        return this.positiveButtonTextId;
    }

    @Override
    public final String getPositiveButtonText() {
        return this.positiveButtonText;
    }

    @Override
    public final NoArgAction getPositiveAction() {
        return this.positiveAction;
    }

    @Override
    public final Integer getNegativeButtonTextId() {
        return this.negativeButtonTextId;
    }

    @Override
    public final String getNegativeButtonText() {
        return this.negativeButtonText;
    }

    @Override
    public final NoArgAction getNegativeAction() {
        return this.negativeAction;
    }

    @Override
    public final Boolean getCancelOnTouchOutside() {
        return this.cancelOnTouchOutside;
    }

    @Override
    public final Boolean getCancelable() {
        return this.cancelable;
    }

    @Override
    public final NoArgAction getOnCancelAction() {
        return this.onCancelAction;
    }

    @Override
    public final Boolean getShouldEnableHyperlinks() {
        return this.shouldEnableHyperlinks;
    }

    /**
     * This is the only getter whose value comes from the constructor argument.
     */
    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    public final Integer getViewId() {
        return this.viewId;
    }

    @Override
    public final NoArgAction getOnDismissAction() {
        return this.onDismissAction;
    }

    @Override
    public final Boolean getPositiveButtonBold() {
        return this.positiveButtonBold;
    }

    /**
     * Each field must be null on both sides or equal by this side's equals. Fields are checked in
     * declaration order, and the check returns false at the first mismatch.
     */
    @Override
    public final boolean equals(Object object) {
        // The same instance skips all eighteen field checks.
        if (object == this) {
            return true;
        }
        // instanceof is false for null, so both null and unrelated types return false here.
        if (!(object instanceof DialogInfoBase)) {
            return false;
        }
        DialogInfoBase dialogInfoBase = (DialogInfoBase) object;
        Integer titleId = this.titleId;
        if (titleId == null) {
            if (dialogInfoBase.getTitleId() != null) {
                return false;
            }
        } else if (!titleId.equals(dialogInfoBase.getTitleId())) {
            return false;
        }
        // Equality follows this side's runtime type. If title is a String, it equals only a String
        // with the same characters, so a String and a styled sequence with identical text are
        // unequal.
        CharSequence title = this.title;
        if (title == null) {
            if (dialogInfoBase.getTitle() != null) {
                return false;
            }
        } else if (!title.equals(dialogInfoBase.getTitle())) {
            return false;
        }
        Integer messageId = this.messageId;
        if (messageId == null) {
            if (dialogInfoBase.getMessageId() != null) {
                return false;
            }
        } else if (!messageId.equals(dialogInfoBase.getMessageId())) {
            return false;
        }
        CharSequence message = this.message;
        if (message == null) {
            if (dialogInfoBase.getMessage() != null) {
                return false;
            }
        } else if (!message.equals(dialogInfoBase.getMessage())) {
            return false;
        }
        Integer positiveButtonTextId = this.positiveButtonTextId;
        if (positiveButtonTextId == null) {
            if (dialogInfoBase.getPositiveButtonTextId() != null) {
                return false;
            }
        } else if (!positiveButtonTextId.equals(dialogInfoBase.getPositiveButtonTextId())) {
            return false;
        }
        String positiveButtonText = this.positiveButtonText;
        if (positiveButtonText == null) {
            if (dialogInfoBase.getPositiveButtonText() != null) {
                return false;
            }
        } else if (!positiveButtonText.equals(dialogInfoBase.getPositiveButtonText())) {
            return false;
        }
        // Actions use their own equals; for lambdas, or classes that do not override it, this
        // means the same object.
        NoArgAction positiveAction = this.positiveAction;
        if (positiveAction == null) {
            if (dialogInfoBase.getPositiveAction() != null) {
                return false;
            }
        } else if (!positiveAction.equals(dialogInfoBase.getPositiveAction())) {
            return false;
        }
        Integer negativeButtonTextId = this.negativeButtonTextId;
        if (negativeButtonTextId == null) {
            if (dialogInfoBase.getNegativeButtonTextId() != null) {
                return false;
            }
        } else if (!negativeButtonTextId.equals(dialogInfoBase.getNegativeButtonTextId())) {
            return false;
        }
        String negativeButtonText = this.negativeButtonText;
        if (negativeButtonText == null) {
            if (dialogInfoBase.getNegativeButtonText() != null) {
                return false;
            }
        } else if (!negativeButtonText.equals(dialogInfoBase.getNegativeButtonText())) {
            return false;
        }
        NoArgAction negativeAction = this.negativeAction;
        if (negativeAction == null) {
            if (dialogInfoBase.getNegativeAction() != null) {
                return false;
            }
        } else if (!negativeAction.equals(dialogInfoBase.getNegativeAction())) {
            return false;
        }
        Boolean cancelOnTouchOutside = this.cancelOnTouchOutside;
        if (cancelOnTouchOutside == null) {
            if (dialogInfoBase.getCancelOnTouchOutside() != null) {
                return false;
            }
        } else if (!cancelOnTouchOutside.equals(dialogInfoBase.getCancelOnTouchOutside())) {
            return false;
        }
        Boolean cancelable = this.cancelable;
        if (cancelable == null) {
            if (dialogInfoBase.getCancelable() != null) {
                return false;
            }
        } else if (!cancelable.equals(dialogInfoBase.getCancelable())) {
            return false;
        }
        NoArgAction onCancelAction = this.onCancelAction;
        if (onCancelAction == null) {
            if (dialogInfoBase.getOnCancelAction() != null) {
                return false;
            }
        } else if (!onCancelAction.equals(dialogInfoBase.getOnCancelAction())) {
            return false;
        }
        Boolean shouldEnableHyperlinks = this.shouldEnableHyperlinks;
        if (shouldEnableHyperlinks == null) {
            if (dialogInfoBase.getShouldEnableHyperlinks() != null) {
                return false;
            }
        } else if (!shouldEnableHyperlinks.equals(dialogInfoBase.getShouldEnableHyperlinks())) {
            return false;
        }
        // Views compare through their equals; for View classes that do not override it, this
        // requires the same object.
        View view = this.view;
        if (view == null) {
            if (dialogInfoBase.getView() != null) {
                return false;
            }
        } else if (!view.equals(dialogInfoBase.getView())) {
            return false;
        }
        Integer viewId = this.viewId;
        if (viewId == null) {
            if (dialogInfoBase.getViewId() != null) {
                return false;
            }
        } else if (!viewId.equals(dialogInfoBase.getViewId())) {
            return false;
        }
        NoArgAction onDismissAction = this.onDismissAction;
        if (onDismissAction == null) {
            if (dialogInfoBase.getOnDismissAction() != null) {
                return false;
            }
        } else if (!onDismissAction.equals(dialogInfoBase.getOnDismissAction())) {
            return false;
        }
        Boolean positiveButtonBold = this.positiveButtonBold;
        if (positiveButtonBold == null) {
            if (dialogInfoBase.getPositiveButtonBold() != null) {
                return false;
            }
        } else if (!positiveButtonBold.equals(dialogInfoBase.getPositiveButtonBold())) {
            return false;
        }
        // Reached only when all eighteen fields have matched.
        return true;
    }

    /**
     * Folds the fields in the same order as equals. Each step XORs the running value with the
     * field's hash (0 for null), then multiplies by 1000003, letting int overflow wrap. The first
     * step starts from 1000003, and the last field is XORed without a final multiply.
     */
    @Override
    public final int hashCode() {
        // Example: titleId 5 gives 5 ^ 1000003 = 1000006, then 1000006 * 1000003 wrapped to 32
        // bits; a null titleId gives 1000003 * 1000003, also wrapped.
        int hash = ((this.titleId == null ? 0 : this.titleId.hashCode()) ^ 1000003) * 1000003;
        hash = (hash ^ (this.title == null ? 0 : this.title.hashCode())) * 1000003;
        hash = (hash ^ (this.messageId == null ? 0 : this.messageId.hashCode())) * 1000003;
        hash = (hash ^ (this.message == null ? 0 : this.message.hashCode())) * 1000003;
        hash = (hash ^ (this.positiveButtonTextId == null ? 0 : this.positiveButtonTextId.hashCode())) * 1000003;
        hash = (hash ^ (this.positiveButtonText == null ? 0 : this.positiveButtonText.hashCode())) * 1000003;
        hash = (hash ^ (this.positiveAction == null ? 0 : this.positiveAction.hashCode())) * 1000003;
        hash = (hash ^ (this.negativeButtonTextId == null ? 0 : this.negativeButtonTextId.hashCode())) * 1000003;
        hash = (hash ^ (this.negativeButtonText == null ? 0 : this.negativeButtonText.hashCode())) * 1000003;
        hash = (hash ^ (this.negativeAction == null ? 0 : this.negativeAction.hashCode())) * 1000003;
        hash = (hash ^ (this.cancelOnTouchOutside == null ? 0 : this.cancelOnTouchOutside.hashCode())) * 1000003;
        hash = (hash ^ (this.cancelable == null ? 0 : this.cancelable.hashCode())) * 1000003;
        hash = (hash ^ (this.onCancelAction == null ? 0 : this.onCancelAction.hashCode())) * 1000003;
        hash = (hash ^ (this.shouldEnableHyperlinks == null ? 0 : this.shouldEnableHyperlinks.hashCode())) * 1000003;
        // View and actions contribute their own hashCode, matching the equals checks above, so
        // equal objects of this class hash alike.
        hash = (hash ^ (this.view == null ? 0 : this.view.hashCode())) * 1000003;
        hash = (hash ^ (this.viewId == null ? 0 : this.viewId.hashCode())) * 1000003;
        hash = (hash ^ (this.onDismissAction == null ? 0 : this.onDismissAction.hashCode())) * 1000003;
        // Boolean.hashCode is 1231 for TRUE and 1237 for FALSE, so the three states of
        // positiveButtonBold contribute 0, 1231 or 1237.
        return hash ^ (this.positiveButtonBold != null ? this.positiveButtonBold.hashCode() : 0);
    }

    /**
     * Lists all eighteen fields in declaration order. Nulls print as null through string
     * concatenation, and title, message and view print through their own toString.
     */
    @Override
    public final String toString() {
        return "DialogInfo{titleId=" + this.titleId + ", title=" + ((Object) this.title) + ", messageId=" + this.messageId + ", message=" + ((Object) this.message) + ", positiveButtonTextId=" + this.positiveButtonTextId + ", positiveButtonText=" + this.positiveButtonText + ", positiveAction=" + this.positiveAction + ", negativeButtonTextId=" + this.negativeButtonTextId + ", negativeButtonText=" + this.negativeButtonText + ", negativeAction=" + this.negativeAction + ", cancelOnTouchOutside=" + this.cancelOnTouchOutside + ", cancelable=" + this.cancelable + ", onCancelAction=" + this.onCancelAction + ", shouldEnableHyperlinks=" + this.shouldEnableHyperlinks + ", view=" + this.view + ", viewId=" + this.viewId + ", onDismissAction=" + this.onDismissAction + ", positiveButtonBold=" + this.positiveButtonBold + "}";
    }
}
