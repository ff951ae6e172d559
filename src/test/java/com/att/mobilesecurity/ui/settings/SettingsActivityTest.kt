/*
 * Opens SettingsActivity against accounts stored in the AccountSettingsProvider and checks its
 * version lines, its list rows, and the switch between the progress screen and the content. Every
 * account change is followed by idling the main looper, so the started screen's observers have
 * applied it before the next assertion. That is also how the tests follow the screen as it reacts
 * to later changes, such as a pending upgrade ending. rows lays the list out by hand, because
 * otherwise the RecyclerView creates no row views to read.
 */
package com.att.mobilesecurity.ui.settings

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.di.components.ServiceLocator
import app.ota.OtaScheduler
import com.att.mobilesecurity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches the provider from the ServiceLocator again.
     */
    private val accounts get() = ServiceLocator.get(AccountSettingsProvider::class.java)

    private fun account(type: AccountSettings.AccountType, state: AccountSettings.DeviceState) {
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = type
        builder.deviceState = state
        accounts.setSettings(builder.build())
        // Lets the screen's observers of the settings run before the test goes on.
        ShadowLooper.idleMainLooper()
    }

    private fun open(): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** The rows of the settings list: each row's title and, when shown, the value under it. */
    private fun rows(activity: SettingsActivity): List<List<String>> {
        val list = activity.recyclerView
        // The RecyclerView has no row children until it is measured and laid out. It gets an exact
        // width of 1080 and an unspecified height, then a 5000-pixel-tall layout so every row is
        // bound. childCount counts only rows that were laid out.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        list.layout(0, 0, 1080, 5000)
        // Each row yields its title and, if visible, its subtitle. The !! fails for a row that
        // lacks either view, and a hidden subtitle leaves a one-string row.
        return (0 until list.childCount).map { index ->
            listOf(R.id.settings_item_title, R.id.settings_item_subtitle)
                .map { list.getChildAt(index).findViewById<TextView>(it)!! }
                .filter { it.visibility == View.VISIBLE }
                .map { it.text.toString() }
        }
    }

    @Test
    fun showsThePackagesVersionTheStoredOtaVersionAndTheAccountsPlan() {
        // The value passed here is printed as is in the OTA line checked below.
        ServiceLocator.get(OtaScheduler::class.java).scheduleAfter(1717171717000L)
        account(AccountSettings.AccountType.PRO, AccountSettings.DeviceState.ACTIVE)

        val activity = open()

        assertEquals(app.getString(R.string.settings_toolbar_title_settings), activity.toolbarTitle.text.toString())
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("Version $versionName", activity.textViewVersion.text.toString())
        assertEquals("OTA version 1717171717000", activity.textViewOTAVersion.text.toString())
        // On this screen a PRO account reads "Premium", while the profile screen shows "Advanced"
        // for the same type. The list holds exactly these two rows.
        assertEquals(listOf(listOf("Account type", "Premium"), listOf("Need help?", "Email support")), rows(activity))
        assertEquals(View.VISIBLE, activity.contentContainer.visibility)
        assertEquals(View.GONE, activity.progressScreen.visibility)

        // The list follows the account while the screen is started.
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.ACTIVE)
        // The screen stays open and its first row changes to the new plan without being reopened.
        assertEquals(listOf("Account type", "Basic"), rows(activity)[0])
    }

    @Test
    fun withNoStoredOtaVersionTheOtaLineStaysHidden() {
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.ACTIVE)

        val activity = open()

        // No OTA value is scheduled in this test, so only the package version line is shown.
        assertEquals(View.GONE, activity.textViewOTAVersion.visibility)
        assertEquals(View.VISIBLE, activity.textViewVersion.visibility)
    }

    @Test
    fun thePendingUpgradeShowsProgressAndItsRefusalTheUpgradeFailedDialog() {
        // A PENDING device state shows the progress screen instead of the content.
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.PENDING)
        val activity = open()
        assertEquals(View.VISIBLE, activity.progressScreen.visibility)
        assertEquals(View.GONE, activity.contentContainer.visibility)

        // The request ends and the account is still unpaid: the request was refused.
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.ACTIVE)

        // The account turns ACTIVE but still FREE. The content comes back and the upgrade-failed
        // dialog is the latest dialog shown.
        assertEquals(View.VISIBLE, activity.contentContainer.visibility)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.upgrade_failed_dialog_title), dialog.title.toString())
    }

    @Test
    fun anUpgradeThatGoesThroughShowsNoDialog() {
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.PENDING)
        val activity = open()

        account(AccountSettings.AccountType.PRO, AccountSettings.DeviceState.ACTIVE)

        // After the same pending state ends as PRO, no dialog has been shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Account type", "Premium"), rows(activity)[0])
    }

    @Test
    fun theHamburgerMenuOpensSettingsAndTheHelpRowWritesToSupport() {
        account(AccountSettings.AccountType.FREE, AccountSettings.DeviceState.ACTIVE)
        val activity = open()

        // Opens the menu, then calls the presenter's item handler directly with the settings
        // entry. The screen then starts SettingsActivity itself.
        activity.hamburgerMenuButton.performClick()
        activity.hamburgerMenuButton.presenter.onMenuItemClicked(R.id.hamburger_menu_settings)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)

        // Adapter position 1 is the "Need help?" row, which is clickable only because the list was
        // laid out by rows earlier in the test.
        activity.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Either context may have started the email intent, so the application's queue is checked
        // first and the activity's second.
        val email = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The data is a bare mailto: scheme with no address.
        assertEquals("mailto:", email.data.toString())
    }
}
