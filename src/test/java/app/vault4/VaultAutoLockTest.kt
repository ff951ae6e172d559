package app.vault4

import android.os.Looper
import androidx.startup.InitializationProvider
import app.obscured.SecureScreenActivity
import app.vault5.VaultFacade
import app.vault5.VaultStart
import callbacks.UnlockCallback
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import java.time.Duration
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import spsdk.idleUntil
import spsdk.onMain

/**
 * The vault's auto-lock (VaultLifecycleManager), which the start runs as a start-up step: when the
 * app's last screen goes to the background, an unlocked vault is locked, and when the app comes
 * back the vault's unlock screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class VaultAutoLockTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anUnlockedVaultIsLockedWhenTheAppGoesToTheBackground() {
        // The platform creates the manifest's content providers (the process lifecycle's start-up
        // entry among them) as the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.att.mobilesecurity.androidx-startup")
        VaultStart.earlierStartMadeAVault(app)
        VaultStart.startThroughTheFacade()
        val vault = VaultFacade.getInstance()
        val screen = Robolectric.buildActivity(SecureScreenActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup()
        assertEquals("unlocked", onMain {
            suspendCoroutine { done ->
                vault.onPasswordRejected(VaultStart.MASTER_PASSWORD, object : UnlockCallback {
                    override fun onSuccess() = done.resume("unlocked")
                    override fun onError(error: SdkDVSecurityError) = done.resume(error.name)
                })
            }
        })

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { onMain { vault.isVaultUnlocked() } == false }
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("vault_was_unlocked", false))

        screen.restart()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val unlock = shadowOf(app).nextStartedActivity
        assertEquals(MasterKeySetupActivity::class.java.name, unlock.component?.className)
        assertTrue(unlock.getBooleanExtra("IS_LOGIN_SCREEN", false))
    }
}
