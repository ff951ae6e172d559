/*
 * Change-subscription settings screen that implements CarrierView, so its presenter can call back
 * into it. The presenter toggles carrier-specific views, fills the option list, swaps content for
 * a progress screen, and opens confirmation dialogs. onCreate runs inject on the component before
 * reading the presenter. It then wires the list, the bold confirm text and the buttons.
 */
package com.att.mobilesecurity.ui.settings.change_subscription

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.permissions.location.ConfirmDialogClickListener
import com.att.mobilesecurity.ui.permissions.location.DialogClickListener
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import app.clicks.ClickDispatcher
import app.handlers.NavigationClickListener
import app.threat.DialogDismissListener
import common.Components
import app.di.providers.AppComponent
import app.subscription3.Carrier
import app.subscription3.CarrierView
import subscription.ChangeSubscriptionModule
import subscription.ChangeSubscriptionPresenter
import app.subscription3.SubscriptionOption
import app.subscription3.SubscriptionOptionAdapter
import app.ui2.setDarkSystemBars
import app.util.setViewVisible

class ChangeSubscriptionActivity : AttOneAppBaseFeatureCategoryActivity(), CarrierView {

    @BindView(R.id.change_subscription_confirm_button)
    lateinit var changeSubscriptionConfirmButton: Button
    @BindView(R.id.change_subscription_confirmation_description)
    lateinit var changeSubscriptionConfirmationDescription: TextView
    @BindView(R.id.content_container)
    lateinit var contentContainer: ViewGroup
    /**
     * Not bound by ButterKnife; as a lateinit it throws if read before it is assigned.
     */
    lateinit var presenter: ChangeSubscriptionPresenter
    /**
     * Assigned in onCreate; showItems reads it.
     */
    lateinit var subscriptionOptionsAdapter: SubscriptionOptionAdapter
    @BindView(R.id.go_to_play_store_button)
    lateinit var goToPlayStoreButton: Button
    @BindView(R.id.change_subscription_google_play_description)
    lateinit var googlePlayDescription: TextView
    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen
    @BindView(R.id.subscription_options_recycler_view)
    lateinit var subscriptionOptionsRecyclerView: RecyclerView
    private val presenterLazy = lazy {
        (Components.getBuilder(AppComponent::class.java, ChangeSubscriptionComponent.ChangeSubscriptionComponentFactory::class.java) as ChangeSubscriptionComponent.ChangeSubscriptionComponentFactory).createComponent(ChangeSubscriptionModule(this)).get()
    }

    override fun get() = presenterLazy.value

    override fun getLayoutResId(): Int = R.layout.activity_change_subscription

    override fun getScreenTitle(): String = getString(R.string.settings_change_subscription)


    override fun showCarrier(billingMethod: Carrier) {
        // GOOGLE shows the Play Store text and button, and ATT shows the list, description and
        // confirm button. Any other Carrier value hides all five views.
        listOf<TextView>(googlePlayDescription, goToPlayStoreButton).forEach { it.setViewVisible(billingMethod == Carrier.GOOGLE) }
        listOf<View>(
                subscriptionOptionsRecyclerView,
                changeSubscriptionConfirmationDescription,
                changeSubscriptionConfirmButton
        ).forEach { it.setViewVisible(billingMethod == Carrier.ATT) }
    }


    override fun showItems(options: List<SubscriptionOption>) {
        subscriptionOptionsAdapter.run {
            // Example: options [A, StickWithAdvanced, B] select position 1. The result is -1 when
            // the list has no such option.
            selectedPosition = options.indexOfFirst { it is SubscriptionOption.StickWithAdvancedOption }
            // Clears and refills the adapter's own list in place; notifyDataSetChanged then
            // redraws every row.
            this.options.run {
                clear()
                addAll(options)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Hides the content while the progress screen shows; dismissDialog reverses both views.
     */
    override fun showDialog() {
        progressScreen.setViewVisible()
        contentContainer.setViewVisible(false)
    }

    override fun dismissDialog() {
        progressScreen.setViewVisible(false)
        contentContainer.setViewVisible()
    }
    /**
     * Remove dialog: confirming calls onRefresh, declining calls onDestroy.
     */
    override fun showEmpty() = showConfirmationDialog(R.string.change_subscription_remove_dialog_message, R.string.change_subscription_remove_dialog_button, {getSubscriptionPresenter().onRefresh()}) { getSubscriptionPresenter().onDestroy() }

    /**
     * Downgrade dialog: confirming calls onLoad, declining calls onError.
     */
    override fun hideProgress() = showConfirmationDialog(R.string.change_subscription_downgrade_dialog_message, R.string.change_subscription_downgrade_dialog_button, {getSubscriptionPresenter().onLoad()}) { getSubscriptionPresenter().onError() }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDarkSystemBars()
        super.onCreate(savedInstanceState)

        presenterLazy.value?.inject(this)
        getSubscriptionPresenter().onStart()

        subscriptionOptionsRecyclerView.layoutManager = LinearLayoutManager(this)
        subscriptionOptionsAdapter = SubscriptionOptionAdapter()
        subscriptionOptionsRecyclerView.adapter = subscriptionOptionsAdapter

        val confirmationString = getString(R.string.settings_change_subscription_confirm)
        val fullDescriptionString = getString(R.string.settings_change_subscription_confirmation_description, confirmationString)
        // The search ignores case. Example: with "Tap Confirm to finish" and "Confirm", the start
        // is 4 and the end is 11.
        val formattingStartIndex = fullDescriptionString.indexOf(confirmationString, 0, true)
        val formattingEndIndex = formattingStartIndex + confirmationString.length

        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not
        // bolded.
        val styledDescription = SpannableStringBuilder(fullDescriptionString).apply { setSpan(StyleSpan(Typeface.BOLD), formattingStartIndex, formattingEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        changeSubscriptionConfirmationDescription.text = styledDescription

        goToPlayStoreButton.setOnClickListener(ClickDispatcher(this, 17))
        changeSubscriptionConfirmButton.setOnClickListener(NavigationClickListener(this, 17))
    }
    override fun onDestroy() {
        // The presenter is notified before the base class tears down.
        getSubscriptionPresenter().onStop()
        super.onDestroy()
    }
    override fun onStart() { super.onStart(); getSubscriptionPresenter().onPause() }

    fun getSubscriptionPresenter(): ChangeSubscriptionPresenter = presenter

    /**
     * Every dialog shares the title, the cancel label and a dismiss listener tied to this
     * activity. Only the message, the positive label and the two callbacks vary.
     */
    fun showConfirmationDialog(@StringRes messageId: Int, @StringRes buttonTextId: Int, onConfirm: () -> Unit, onDecline: () -> Unit) {
        AlertDialog.Builder(this)
                .setTitle(R.string.change_subscription_dialog_title)
                .setMessage(messageId)
                .setPositiveButton(buttonTextId, DialogClickListener(onConfirm, 1))
                .setNegativeButton(R.string.change_subscription_dialog_cancel, ConfirmDialogClickListener(1, onDecline))
                .setOnDismissListener(DialogDismissListener(this, 1))
                .show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
