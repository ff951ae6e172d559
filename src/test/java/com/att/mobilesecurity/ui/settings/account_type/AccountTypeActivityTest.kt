/*
 * Reaches AccountTypeActivity the way the program does: it stores an account, opens
 * SettingsActivity, lays out its list, taps the first row and builds the new screen from the
 * intent that tap started. The tests then check which parts are visible for a FREE or a PRO
 * account and which intents their buttons and links start. The looper is idled after every account
 * change and activity setup so observers have applied the state first.
 */
package com.att.mobilesecurity.ui.settings.account_type

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.di.components.ServiceLocator
import com.att.mobilesecurity.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The account type screen as the settings list opens it: the account's plan, the upgrade offer for
 * a basic account and the subscription links for a premium one.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTypeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun account(type: AccountSettings.AccountType) {
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = type
        // The device state is always ACTIVE, so the progress screen stays out of these checks
        // unless a test sets PENDING itself.
        builder.deviceState = AccountSettings.DeviceState.ACTIVE
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(builder.build())
        ShadowLooper.idleMainLooper()
    }

    /** Taps the settings list's "Account type" row and opens the screen it starts. */
    private fun openFromSettings(): AccountTypeActivity {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = settings.recyclerView
        // Without measure and layout, findViewHolderForAdapterPosition returns null and the !!
        // below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, 5000)
        // Position 0 is the "Account type" row of the settings list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(AccountTypeActivity::class.java.name, started.component?.className)
        // Built from the captured intent, so any extras the settings screen set reach the account
        // type screen.
        val activity = Robolectric.buildActivity(AccountTypeActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aBasicAccountSeesItsPlanAndTheUpgradeButtonOpensTheUpgradeScreen() {
        account(AccountSettings.AccountType.FREE)
        val activity = openFromSettings()

        assertEquals("Basic", activity.accountPlanNameText.text.toString())
        assertEquals(View.VISIBLE, activity.contentContainer.visibility)
        assertEquals(View.VISIBLE, activity.upgradeAccountContainer.visibility)
        // A basic account has no subscription to remove, so that link stays hidden.
        assertEquals(View.GONE, activity.removeSubscriptionText.visibility)
        // For a basic account the screen's list adapter holds three items.
        assertEquals(3, activity.recyclerView.adapter!!.itemCount)

        activity.upgradeButton.performClick()
        val upgrade = shadowOf(activity).nextStartedActivity
        assertEquals("com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity", upgrade.component?.className)

        activity.ralriLorText.performClick()
        val compare = shadowOf(activity).nextStartedActivity
        // The default of false means a missing extra fails this check just as a false one would.
        assertEquals(true, compare.getBooleanExtra("SHOULD_SHOW_COMPARE_PLANS", false))
    }

    @Test
    fun aPremiumAccountCanRemoveItsSubscriptionInTheStoreAndAPendingUpgradeShowsProgress() {
        account(AccountSettings.AccountType.PRO)
        val activity = openFromSettings()

        assertEquals("Premium", activity.accountPlanNameText.text.toString())
        assertEquals(View.GONE, activity.upgradeAccountContainer.visibility)
        // For a premium account the upgrade offer is hidden and the subscription links are shown.
        assertEquals(View.VISIBLE, activity.changeSubscriptionText.visibility)

        activity.removeSubscriptionText.performClick()
        // Tapping the remove link shows a confirmation dialog first instead of leaving the app.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(com.att.mobilesecurity.R.string.change_subscription_dialog_title), shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after the positive button lets the click's work start the store intent. That
        // intent is recorded on the application, not the activity.
        ShadowLooper.idleMainLooper()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.data.toString())

        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = AccountSettings.AccountType.FREE
        builder.deviceState = AccountSettings.DeviceState.PENDING
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(builder.build())
        // FREE with PENDING while the screen is open must swap the content for the progress
        // screen.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.progressScreen.visibility)
        assertEquals(View.GONE, activity.contentContainer.visibility)
    }
}
