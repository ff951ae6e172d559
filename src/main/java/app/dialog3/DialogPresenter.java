/*
 * Turns a DialogInfoBase description into an AlertDialog. buildDialog reads each optional setting,
 * applies the ones that are set to an AlertDialog.Builder, creates the dialog, and wraps it with
 * the info and both button click handlers in a PreparedDialog. Calling show on that wrapper later
 * displays the dialog and then adjusts its live views. Where a resource id and a text are both
 * given for the same slot, the id wins.
 */
package app.dialog3;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.builders.BuilderAction;

import app.callbacks8.ActionCallback;

import app.clicks.ActionClickListener;

import app.dialog2.DialogButtonAction;

import app.dispatch.TaggedDelegate;

import app.entitlement4.ContextualAction;

import app.provisioning2.DialogActionCallback;

import app.provisioning2.ProvisionActionHandler;

import rx.functions.Action0;

import rx.functions.Action1;

import app.dispatch.k7_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogPresenter {
    public LayoutInflater inflater;
    /**
     * Serves as the builder's context in buildDialog and is checked with isFinishing before
     * showing.
     */
    @NotNull
    public final Activity activity;

    public DialogPresenter(@NotNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs at most one callback: the id callback when presentId is non-null, else the string
     * callback when presentString is non-null, else neither. For id 7 and string "OK", only
     * onPresentId runs, with 7.
     */
    public static void callFirstPresent(Integer presentId, Action1<Integer> onPresentId, CharSequence presentString, Action1<CharSequence> onPresentString) {
        if (presentId != null) {
            onPresentId.call(presentId);
        } else if (presentString != null) {
            onPresentString.call(presentString);
        }
    }

    /**
     * Builds without showing; any null setting is skipped and keeps the builder default. Order
     * matters only where a value must go to the created dialog rather than the builder, which is
     * why cancelOnTouchOutside comes after create().
     */
    @NotNull
    public final DialogPresenter.PreparedDialog buildDialog(@NotNull final DialogInfoBase d) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        Integer titleId = d.getTitleId();
        CharSequence title = d.getTitle();
        // The resource id wins; title text is consulted only when no id is set.
        if (titleId != null) {
            builder.setTitle(titleId);
        } else if (title != null) {
            builder.setTitle(title);
        }

        // With error code text, the message id is resolved to a string through the builder's
        // context so the code can follow on a new line; without it, the id or the text goes to the
        // builder directly, id first.
        if (d.getErrorCodeText() != null) {
            CharSequence message = d.getMessage();
            String messageWithErrorCode = String.valueOf(d.getMessageId() != null
                    ? builder.getContext().getString(d.getMessageId().intValue()) : message) + "\n" + d.getErrorCodeText();
            if (messageWithErrorCode != null) {
                builder.setMessage(messageWithErrorCode);
            }
        } else {
            Integer messageId = d.getMessageId();
            CharSequence message = d.getMessage();
            if (messageId != null) {
                builder.setMessage(messageId);
            } else if (message != null) {
                builder.setMessage(message);
            }
        }

        Action0 positiveAction = d.getPositiveAction();
        Integer positiveTextId = d.getPositiveButtonTextId();
        // The label wrappers and the click handler are built even when positiveAction is null, and
        // positiveHandler is passed to PreparedDialog in either case.
        TaggedDelegate positiveIdAction = new TaggedDelegate(builder, 12);
        String positiveText = d.getPositiveButtonText();
        BuilderAction positiveTextAction = new BuilderAction(builder);
        ActionClickListener positiveHandler = new ActionClickListener(positiveAction, 1);
        // Without an action the button is skipped; with one, the id label is used if set, else the
        // text label, else nothing.
        if (positiveAction != null) {
            callFirstPresent(positiveTextId, new ContextualAction(positiveIdAction, positiveHandler, 3), positiveText, new ProvisionActionHandler(positiveTextAction, positiveHandler, 4));
        }

        Action0 negativeAction = d.getNegativeAction();
        Integer negativeTextId = d.getNegativeButtonTextId();
        DialogButtonAction negativeIdAction = new DialogButtonAction(builder, 1);
        String negativeText = d.getNegativeButtonText();
        k7_2 negativeTextAction = new k7_2(builder, 12);
        ActionClickListener negativeHandler = new ActionClickListener(negativeAction, 1);
        // Same rule as the positive button: no action means no negative button setup.
        if (negativeAction != null) {
            callFirstPresent(negativeTextId, new ContextualAction(negativeIdAction, negativeHandler, 3), negativeText, new ProvisionActionHandler(negativeTextAction, negativeHandler, 4));
        }

        Boolean cancelable = d.getCancelable();
        if (cancelable != null) {
            builder.setCancelable(cancelable);
        }

        Action0 onCancel = d.getOnCancelAction();
        if (onCancel != null) {
            // Mode 0 makes CancelCallback simply run the action.
            builder.setOnCancelListener(new CancelCallback(onCancel, 0));
        }

        // A view id takes precedence; the explicit View is set only when no id is given.
        Integer viewId = d.getViewId();
        DialogActionCallback viewIdAction = new DialogActionCallback(this, builder, 4);
        if (viewId != null) {
            viewIdAction.call(viewId);
        } else {
            View view = d.getView();
            if (view != null) {
                builder.setView(view);
            }
        }

        Action0 onDismiss = d.getOnDismissAction();
        if (onDismiss != null) {
            builder.setOnDismissListener(new DismissCallback(onDismiss));
        }

        // create() builds the dialog without showing it.
        AlertDialog dialog = builder.create();
        Boolean cancelOnTouchOutside = d.getCancelOnTouchOutside();
        // This setting is applied to the created dialog object, so it has to come after create().
        ActionCallback cancelOnTouchOutsideAction = new ActionCallback(dialog, 22);
        if (cancelOnTouchOutside != null) {
            cancelOnTouchOutsideAction.call(cancelOnTouchOutside);
        }

        return new DialogPresenter.PreparedDialog(this.activity, dialog, d, positiveHandler, negativeHandler);
    }

    /**
     * Couples a created dialog with its info, its activity and the two click handlers; nothing is
     * displayed until show is called.
     */
    public static final class PreparedDialog {
        public final AlertDialog dialog;
        public final DialogInfoBase info;
        public final Activity activity;
        @Nullable
        public DialogInterface.OnClickListener positiveListener;
        @Nullable
        public DialogInterface.OnClickListener negativeListener;

        public final void show() {
            // When the activity is finishing, nothing is shown and none of the view adjustments
            // below run.
            if (!this.activity.isFinishing()) {
                AlertDialog alertDialog = this.dialog;
                alertDialog.show();
                DialogInfoBase info = this.info;
                Boolean shouldEnableHyperlinks = info.getShouldEnableHyperlinks();
                // Only an explicit TRUE linkifies; mask 15 is Linkify.ALL, covering web, email,
                // phone and map addresses, and highlight color 0 keeps tapped links from being
                // tinted.
                if (shouldEnableHyperlinks != null && shouldEnableHyperlinks) {
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    if (textView != null) {
                        Linkify.addLinks(textView, 15);
                        textView.setHighlightColor(0);
                    }
                }

                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; these lookups
                // follow show() because the buttons are created when the dialog is shown, and a
                // missing button comes back null.
                Button positiveButton = alertDialog.getButton(-1);
                // Touch filtering makes the button discard touches that arrive while another
                // window covers it.
                if (positiveButton != null) {
                    positiveButton.setFilterTouchesWhenObscured(true);
                }

                Button negButton = alertDialog.getButton(-2);
                if (negButton != null) {
                    negButton.setFilterTouchesWhenObscured(true);
                }

                Button sameNegativeButton = alertDialog.getButton(-2);
                if (sameNegativeButton != null) {
                    sameNegativeButton.setFilterTouchesWhenObscured(true);
                }

                // Bolding needs both an explicit TRUE and an existing positive button.
                if (info.getPositiveButtonBold() != null
                        && info.getPositiveButtonBold() && positiveButton != null) {
                    positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
                }

                // Line spacing becomes 1.2 times normal with no extra added spacing, whether or
                // not links were enabled.
                TextView text = (TextView) alertDialog.findViewById(android.R.id.message);
                if (text != null) {
                    text.setLineSpacing(0.0F, 1.2F);
                }

                // The attach listener is registered only while a handler reference is held;
                // through buildDialog both handlers are always non-null, so there it is always
                // registered.
                if (this.positiveListener != null || this.negativeListener != null) {
                    alertDialog.getWindow().getDecorView().getViewTreeObserver()
                            .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                                @Override
                                public void onWindowAttached() {
                                }

                                @Override
                                public void onWindowDetached() {
                                    // Once the dialog's decor view leaves its window, both handler
                                    // references are dropped so this wrapper stops holding them.
                                    DialogPresenter.PreparedDialog.this.positiveListener = null;
                                    DialogPresenter.PreparedDialog.this.negativeListener = null;
                                }
                            });
                }
            }
        }

        /**
         * Stores the handlers in the listener fields; PreparedDialog itself only holds them and
         * clears them on detach.
         */
        public PreparedDialog(@NotNull Activity activity, @NotNull AlertDialog dialog, @NotNull DialogInfoBase info,
                @Nullable ActionClickListener positiveListener, @Nullable ActionClickListener negativeListener) {
            this.dialog = dialog;
            this.info = info;
            this.activity = activity;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
        }
    }
}
