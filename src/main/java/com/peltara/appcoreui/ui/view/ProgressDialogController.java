/*
 * Implements PaymentPlanView with dialogs: showPaymentPlan builds a purchase dialog whose action
 * calls the purchase interactor for the chosen billing period, showLoading shows a non-cancelable
 * progress dialog and keeps it in the dialog field, and hideLoading dismisses that dialog if it is
 * showing. The fallback and network-unavailable pages come from builders supplied by
 * BillingDialogs.
 */
package com.peltara.appcoreui.ui.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltara.appcoreui.ui.view.injection.BillingDialogs;
import com.peltara.billing.core.PricePoint;
import com.peltara.billing.model.BillingPeriod;
import com.peltara.billing.premium.ui.paymentplan.interactor.PurchaseInteractor;
import com.peltara.premium.paymentplan.PaymentPlanView;
import com.peltara.ui.res.Layouts;

public class ProgressDialogController implements PaymentPlanView {

    private final PurchaseInteractor obfuscatedPurchaseInteractor;
    BillingDialogs dialogBuilder;
    Dialog dialog;

    public ProgressDialogController(PurchaseInteractor obfuscatedPurchaseInteractor,
                                    Application application, BillingDialogs dialogBuilderLocal) {
        this.obfuscatedPurchaseInteractor = obfuscatedPurchaseInteractor;
        dialogBuilder = dialogBuilderLocal;
    }


    @Override
    public void showPaymentPlan(BillingPeriod billingPeriod, PricePoint approvedPricePoint) {

                // The approved price point supplies the dialog's description and price; the
                // purchase runs only when the dialog invokes the callback, using the billing
                // period captured here.
                androidx.appcompat.app.d_2.a_2 builder = dialogBuilder.createPurchaseDialog(approvedPricePoint.getDescription(),
                        () -> obfuscatedPurchaseInteractor.purchase(billingPeriod), approvedPricePoint.getPrice());

                builder.c();
    }

    @Override
    public void showLoading(Activity activity) {
        androidx.appcompat.app.d_2.a_2 builder =
                new androidx.appcompat.app.d_2.a_2(activity);
        final View view1 =
                LayoutInflater.from(activity).inflate(Layouts.progress_dialog_view, (ViewGroup) activity.getCurrentFocus(), false);
        builder.b(view1);
        // Only the latest loading dialog is kept, so after two showLoading calls hideLoading
        // closes just the second one.
        dialog = builder.a();
        // Non-cancelable, so the back key and outside touches cannot close it; hideLoading is the
        // way to remove it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showFallbackPage(Activity activity) {
        androidx.appcompat.app.d_2.a_2 builder = dialogBuilder.createFallbackDialog(activity);
        final View viewError = null;
        builder.b(viewError);

        builder.c();
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading was never called or the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showPage(final Activity activity) {
        androidx.appcompat.app.d_2.a_2 networkUnavailableDialog =
                dialogBuilder.createNetworkUnavailableDialog(activity, () -> activity.finish());

        final View view1 = null;
        networkUnavailableDialog.b(view1);
        networkUnavailableDialog.c();
    }
}
