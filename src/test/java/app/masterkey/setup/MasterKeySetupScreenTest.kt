package app.masterkey.setup

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di.components.ServiceLocator
import app.navigation2.Destination
import app.navigation2.Navigator
import app.obscured.SecureScreenActivity
import app.vault5.VaultFacade
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import callbacks.LockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import spsdk.idleUntil
import spsdk.onMain
import start.Start

/**
 * The master-key setup screen (MasterKeySetupActivity, the nav host's master_key graph) for an
 * activated paid premium-plus account whose vault SDK the start has run: the key typed into the
 * screen is checked against the rules as it is typed, and a key that passes them creates the vault
 * through the progress screen, which hands on to the recovery key.
 */
@RunWith(RobolectricTestRunner::class)
class MasterKeySetupScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun premiumPlusAccount() {
        app.getSharedPreferences("features", 0).edit().putStringSet("values", setOf("tier_premium_plus")).commit()
        ServiceLocator.get(AccountSettingsProvider::class.java)
            .setSettings(Start().account(activated = true, type = AccountSettings.AccountType.PRO))
    }

    private var opened: MasterKeySetupActivity? = null
    private var openedScreen: ActivityController<MasterKeySetupActivity>? = null

    /** The vault SDK stays up between the tests of this class: a vault that a test made is deleted. */
    @After
    fun deleteTheVault() {
        val vault = opened?.get()?.viewModel?.passwordRepository ?: return
        if (onMain { VaultFacade.getInstance().doesVaultExist() } == true) onMain { vault.deleteVault() }
    }

    /**
     * Opens the screen through the navigation bus (Destination.PlainScreenFifteen, as the identity
     * cards do) from the screen in front, and runs the vault SDK's start step for the account.
     */
    private fun open(): MasterKeySetupActivity {
        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.PlainScreenFifteen.instance, false)
        val started = shadowOf(front).nextStartedActivity
        assertEquals(MasterKeySetupActivity::class.java.name, started.component?.className)
        openedScreen = Robolectric.buildActivity(MasterKeySetupActivity::class.java, started).setup()
        val activity = openedScreen!!.get()
        opened = activity
        val sdk = activity.get().viewModel.passwordRepository.sdk
        sdk.execute()
        idleUntil { sdk.vaultInitialised }
        idleUntil { "Set up your master password" in texts(activity) }
        click(activity, "MasterKeySetupScreenMasterKeyInitialSetupButton")
        idleUntil { tagged(activity, "MasterKeySetupScreenPasswordTextField") != null }
        return activity
    }

    /** Types and confirms the key and sets up the vault with it, on to the recovery key. */
    private fun setUpVault(activity: ComponentActivity, key: String) {
        type(activity, "MasterKeySetupScreenPasswordTextField", key)
        type(activity, "MasterKeySetupScreenConfirmPasswordTextField", key)
        idleUntil { enabled(activity, "MasterKeySetupScreenMivaLorButton") }
        click(activity, "MasterKeySetupScreenMivaLorButton")
        idleUntil { tagged(activity, "RecoveryKeyScreenRecoveryKeyValue") != null }
    }

    @Test
    fun aMasterKeySetOnTheScreenCreatesTheVaultAndShowsItsRecoveryKey() {
        val activity = open()
        setUpVault(activity, "Master-Pass-1")
        val recoveryKey = tagged(activity, "RecoveryKeyScreenRecoveryKeyValue")!!.text().single()
        assertTrue(recoveryKey, recoveryKey.isNotBlank())
        assertTrue(texts(activity).toString(), "Recovery key" in texts(activity))
        val vault = VaultFacade.getInstance()
        assertEquals(true, onMain { vault.isVaultUnlocked() })
        assertEquals(true, onMain { vault.checkMasterPassword("Master-Pass-1") })
        assertEquals(false, onMain { vault.checkMasterPassword("Master-Pass-2") })
    }

    /**
     * The recovery key's continue button leads to the biometric step (biometric_authentication):
     * on a device without a fingerprint reader it first tells that the key is set, then offers
     * biometric login; "Not now" explains where to turn it on later, and continuing there ends the
     * setup (the screen closes, the vault stays unlocked).
     */
    @Test
    fun theBiometricStepAfterTheRecoveryKeyEndsTheSetup() {
        val activity = open()
        setUpVault(activity, "Master-Pass-1")
        click(activity, "RecoveryKeyScreenStoredRecoveryKeyButton")
        idleUntil { tagged(activity, "BiometryAuthenticationSuccessfullySetButton") != null }
        assertEquals(listOf("Master password set up"), tagged(activity, "BiometryAuthenticationTitle")!!.text())

        click(activity, "BiometryAuthenticationSuccessfullySetButton")
        idleUntil { tagged(activity, "BiometryAuthenticationNotNowButton") != null }
        assertEquals(listOf("Unlock with biometrics"), tagged(activity, "BiometryAuthenticationTitle")!!.text())
        click(activity, "BiometryAuthenticationNotNowButton")
        idleUntil { "Biometric login is off" in texts(activity) }
        assertFalse(activity.isFinishing)

        click(activity, "BiometryAuthenticationEnableBiometryInSettingBottomSheetButton")
        idleUntil { activity.isFinishing }
        assertEquals(true, onMain { VaultFacade.getInstance().isVaultUnlocked() })
    }

    /**
     * The vault unlock (master_key_authentication), opened with the extras that the splash router
     * gives an account whose vault exists: a wrong master password is refused (the error sheet
     * shows, the vault stays locked), the right one unlocks the vault and goes on to the biometric step.
     */
    @Test
    fun theVaultUnlockOpensTheVaultWithItsMasterKeyAndRefusesAnother() {
        setUpVault(open(), "Master-Pass-1")
        val vault = VaultFacade.getInstance()
        val login = lockAndOpenLogin()
        type(login, "MasterKeyLoginScreenPasswordTextField", "Master-Pass-2")
        click(login, "MasterKeyLoginScreenContinueButton")
        idleUntil { tagged(login, "MasterKeySetupScreenErrorOccurredBottomSheet") != null }
        assertEquals(false, onMain { vault.isVaultUnlocked() })

        type(login, "MasterKeyLoginScreenPasswordTextField", "Master-Pass-1")
        click(login, "MasterKeyLoginScreenContinueButton")
        idleUntil { tagged(login, "BiometryAuthenticationTitle") != null }
        assertEquals(true, onMain { vault.isVaultUnlocked() })
    }

    /**
     * "Forgot master password?" on the unlock opens forgot_master_key: a recovery key that is not
     * the vault's is refused (back from the progress screen with its error), the vault's own sets
     * the new master password through the vault facade and shows the new recovery key.
     */
    @Test
    fun theForgotScreenSetsANewMasterPasswordWithTheRecoveryKey() {
        val setup = open()
        setUpVault(setup, "Master-Pass-1")
        val recoveryKey = tagged(setup, "RecoveryKeyScreenRecoveryKeyValue")!!.text().single()
        openedScreen!!.pause().stop().destroy()
        val login = lockAndOpenLogin()
        click(login, "MasterKeyLoginScreenVelmeRioButton")
        type(login, "VelmeRioRecoveryKeyTextField", "A" + recoveryKey.drop(1).reversed())
        type(login, "VelmeRioPasswordTextField", "New-Master-2")
        type(login, "VelmeRioConfirmPasswordTextField", "New-Master-2")
        click(login, "VelmeRioContinueButton")
        idleUntil { "This recovery key does not match your vault." in texts(login) }
        val vault = VaultFacade.getInstance()
        assertEquals(false, onMain { vault.checkMasterPassword("New-Master-2") })

        type(login, "VelmeRioRecoveryKeyTextField", recoveryKey)
        click(login, "VelmeRioContinueButton")
        idleUntil { tagged(login, "RecoveryKeyScreenRecoveryKeyValue") != null }
        val newRecoveryKey = tagged(login, "RecoveryKeyScreenRecoveryKeyValue")!!.text().single()
        assertTrue(newRecoveryKey, newRecoveryKey.isNotBlank() && newRecoveryKey != recoveryKey)
        assertEquals(true, onMain { vault.checkMasterPassword("New-Master-2") })
        assertEquals(false, onMain { vault.checkMasterPassword("Master-Pass-1") })
    }

    /** With the recovery key lost too, "Reset anyway" deletes the vault and opens the dashboard. */
    @Test
    fun resettingTheVaultWithoutTheRecoveryKeyDeletesIt() {
        setUpVault(open(), "Master-Pass-1")
        openedScreen!!.pause().stop().destroy()
        val login = lockAndOpenLogin()
        click(login, "MasterKeyLoginScreenVelmeRioButton")
        click(login, "VelmeRioForgotRecoveryKeyButton")
        click(login, "VelmeRioBottomSheetResetAnywayButton")
        idleUntil { onMain { VaultFacade.getInstance().doesVaultExist() } == false }
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", shadowOf(login).nextStartedActivity.component?.className)
    }

    /**
     * master_key_change, opened as the settings' master password action opens it: the current
     * master password is checked first (a wrong one is refused under the field), then the new one,
     * once it meets the rules, replaces it through the vault facade and a new recovery key is shown.
     */
    @Test
    fun theChangeScreenReplacesTheMasterPasswordAfterCheckingTheCurrentOne() {
        setUpVault(open(), "Master-Pass-1")
        openedScreen!!.pause().stop().destroy()
        // The device is online: the change needs the network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val intent = Intent().setClassName(app, MasterKeySetupActivity::class.java.name)
            .putExtra("IS_MASTER_KEY_SETUP", false).putExtra("IS_CHANGE_MASTER_KEY", true)
        val change = Robolectric.buildActivity(MasterKeySetupActivity::class.java, intent).setup().get()
        type(change, "ChangeMasterPasswordMasterPasswordTextField", "Master-Pass-9")
        click(change, "ChangeMasterPasswordContinueButton")
        idleUntil { texts(change).any { it.startsWith("Incorrect master password") } }
        assertTrue(tagged(change, "ChangeMasterPasswordNewPasswordTextField") == null)

        type(change, "ChangeMasterPasswordMasterPasswordTextField", "Master-Pass-1")
        click(change, "ChangeMasterPasswordContinueButton")
        type(change, "ChangeMasterPasswordNewPasswordTextField", "New-Master-3")
        type(change, "ChangeMasterPasswordConfirmNewPasswordTextField", "New-Master-3")
        idleUntil { enabled(change, "ChangeMasterPasswordContinueButton") }
        click(change, "ChangeMasterPasswordContinueButton")
        idleUntil { tagged(change, "RecoveryKeyScreenRecoveryKeyValue") != null }
        val vault = VaultFacade.getInstance()
        assertEquals(true, onMain { vault.checkMasterPassword("New-Master-3") })
        assertEquals(false, onMain { vault.checkMasterPassword("Master-Pass-1") })
    }

    /** Locks the vault and opens the unlock as the splash router does for an account with a vault. */
    private fun lockAndOpenLogin(): MasterKeySetupActivity {
        val vault = VaultFacade.getInstance()
        onMain {
            suspendCoroutine { done ->
                vault.onStateChanged(object : LockCallback {
                    override fun onSuccess() = done.resume(Unit)
                    override fun onError(error: SdkDVSecurityError) = done.resume(Unit)
                })
            }
        }
        assertEquals(false, onMain { vault.isVaultUnlocked() })
        val intent = Intent().setClassName(app, MasterKeySetupActivity::class.java.name)
            .putExtra("IS_MASTER_KEY_SETUP", false).putExtra("IS_BIOMETRIC_FAILED", true).putExtra("IS_LOGIN_SCREEN", true)
        return Robolectric.buildActivity(MasterKeySetupActivity::class.java, intent).setup().get()
    }

    /**
     * Each rule is shown met or not as the key is typed; the button stays off until all six hold,
     * a key that misses one (here the number) or a confirmation that differs keeps it off.
     */
    @Test
    fun aWeakOrMismatchedKeyKeepsSetupOffAndShowsTheRulesItMisses() {
        val activity = open()
        type(activity, "MasterKeySetupScreenPasswordTextField", "master-pass")
        type(activity, "MasterKeySetupScreenConfirmPasswordTextField", "master-pas")
        idleUntil { rules(activity) == listOf("Met", "Not met", "Met", "Not met", "Met", "Not met") }
        assertFalse(enabled(activity, "MasterKeySetupScreenMivaLorButton"))

        type(activity, "MasterKeySetupScreenPasswordTextField", "Master-Pass")
        type(activity, "MasterKeySetupScreenConfirmPasswordTextField", "Master-Pass")
        idleUntil { rules(activity) == listOf("Met", "Met", "Met", "Not met", "Met", "Met") }
        assertFalse(enabled(activity, "MasterKeySetupScreenMivaLorButton"))

        type(activity, "MasterKeySetupScreenPasswordTextField", "Master-Pass-1")
        type(activity, "MasterKeySetupScreenConfirmPasswordTextField", "Master-Pass-2")
        idleUntil { rules(activity) == listOf("Met", "Met", "Met", "Met", "Met", "Not met") }
        assertFalse(enabled(activity, "MasterKeySetupScreenMivaLorButton"))
    }

    /** The rule icons' descriptions: lowercase, uppercase, special character, number, length, match. */
    private fun rules(activity: ComponentActivity) = nodes(activity)
        .filter { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("PasswordCheckIcon") == true }
        .map { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun tagged(activity: ComponentActivity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun enabled(activity: ComponentActivity, tag: String) =
        tagged(activity, tag)?.config?.contains(SemanticsProperties.Disabled) == false

    private fun click(activity: ComponentActivity, tag: String) {
        idleUntil { tagged(activity, tag)?.config?.getOrNull(SemanticsActions.OnClick) != null }
        tagged(activity, tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun type(activity: ComponentActivity, tag: String, text: String) {
        idleUntil { tagged(activity, tag)?.config?.getOrNull(SemanticsActions.SetText) != null }
        tagged(activity, tag)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // The screen stores the change on the main thread, then checks the rules 500 ms later on a
        // background timer, and a later check does not cancel an earlier one: the next change
        // waits until this one's check ran.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(700)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The semantics of the activity's composition and of its windows (sheets), laid out first. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        return (listOf(activity.window.decorView) + windows).distinct().flatMap(::find).flatMap { root ->
            root.measureAndLayoutForTest()
            all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun texts(activity: ComponentActivity) = nodes(activity).flatMap { it.text() }
}
