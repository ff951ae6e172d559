/*
 * Builds a new ProgressDialogController on every get, pulling the purchase interactor, the
 * application and BillingDialogs from their three providers at that moment. The static create only
 * wraps the providers; nothing is fetched until get runs, so each controller gets whatever each
 * provider returns on that call.
 */
package com.peltara.appcoreui.ui.view;

import android.app.Application;

import com.peltara.appcoreui.ui.view.injection.BillingDialogs;
import com.peltara.billing.premium.ui.paymentplan.interactor.PurchaseInteractor;

import g.a.a_2;

public final class ProgressDialogControllerFactory implements d.c.d_2<ProgressDialogController> {
  private final a_2<PurchaseInteractor> obfuscatedPurchaseInteractorProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<BillingDialogs> dialogBuilderProvider;

  public ProgressDialogControllerFactory(
      a_2<PurchaseInteractor> obfuscatedPurchaseInteractorProvider,
      a_2<Application> applicationProvider,
      a_2<BillingDialogs> dialogBuilderProvider) {
    this.obfuscatedPurchaseInteractorProvider = obfuscatedPurchaseInteractorProvider;
    this.applicationProvider = applicationProvider;
    this.dialogBuilderProvider = dialogBuilderProvider;
  }

  @Override
  public ProgressDialogController get() {
    // Providers are read in constructor argument order: the interactor, then the application, then
    // the dialog builder.
    return new ProgressDialogController(
        obfuscatedPurchaseInteractorProvider.get(),
        applicationProvider.get(),
        dialogBuilderProvider.get());
  }

  public static ProgressDialogControllerFactory create(
      a_2<PurchaseInteractor> obfuscatedPurchaseInteractorProvider,
      a_2<Application> applicationProvider,
      a_2<BillingDialogs> dialogBuilderProvider) {
    return new ProgressDialogControllerFactory(obfuscatedPurchaseInteractorProvider, applicationProvider, dialogBuilderProvider);
  }
}
