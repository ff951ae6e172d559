/*
 * Runs a scream command through the relay service with a fake one-second sound, then checks the
 * service's state sequence, the played source, vibration, wake lock and ringer mode afterwards.
 * Two further tests check the report JSON built from a command and the mapping from sound ids to
 * sounds.
 */
package app.scream

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Vibrator
import app.di.components.ServiceLocator
import app.relay.AppComponent
import com.peltara.plugin.norbevio.internal.NorbeVioService
import com.peltara.plugin.scream.ScreamCommand
import com.peltara.plugin.scream.ScreamState.NOT_SCREAMING
import com.peltara.plugin.scream.ScreamState.SCREAMING
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ScreamRelayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val played = mutableListOf<DataSource>()

    /**
     * Installed before each test, so every prepared sound is recorded and reports a length of 1000
     * ms with no preparation delay.
     */
    @Before
    fun mediaDecoder() {
        // The device's decoder: each sound resource plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played += source
            ShadowMediaPlayer.MediaInfo(1000, 0)
        }
    }

    @Test
    fun aScreamIntentThroughTheRelayScreamsForItsDurationThenRestoresTheDevice() {
        // single fails the test unless exactly one ScreamService is among the telemetry listeners.
        val scream = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
            .filterIsInstance<ScreamService>().single()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent before the scream, so the check at the end can show the mode was put back.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        val states = mutableListOf<com.peltara.plugin.scream.ScreamState>()
        scream.screamStateSubject.subscribe { states += it }

        val command = ScreamCommand(ScreamCommand.Initiator.CLIENT_INITIATED, 1, 1, "cmd-1", "guid-1")
        val started = System.currentTimeMillis()
        // onHandleWork runs on the test thread, so the states, timing and device checks below see
        // its finished result.
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(
            Intent(ScreamService.ACTION).putExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA", command))

        // One SCREAMING bracketed by NOT_SCREAMING on each side.
        assertEquals(listOf(NOT_SCREAMING, SCREAMING, NOT_SCREAMING), states)
        // At least the one second the fake sound lasts.
        assertTrue(System.currentTimeMillis() - started >= 1000)
        assertEquals(1, played.size)
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertEquals(166L, shadowOf(vibrator).milliseconds)
        // The wake lock taken for the scream is released by the end.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        // The ringer mode forced to normal for the scream is put back.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        // The vibration state's pulse counter is back to zero after the scream.
        assertEquals(0, scream.vibrationState.pulseCount)
    }

    @Test
    fun reportsCarryTheCommandAndOnlyTheEndReportHasAnEndTime() {
        val command = ScreamCommand(ScreamCommand.Initiator.EVSAZA_INITIATED, 60, 3, "cmd-2", "")
        // A null end date yields the start report; a non-null one yields the end report.
        val start = ScreamReportSender.toJson(command, Date(0), null)
        val end = ScreamReportSender.toJson(command, Date(0), Date(60000))

        assertEquals("cmd-2", start.getString("cmd_id"))
        val startScream: JSONObject = start.getJSONObject("scream")
        // The sound id 3 is written as the string "3".
        assertEquals("3", startScream.getString("sound_id"))
        assertFalse(startScream.has("id"))
        assertFalse(startScream.has("ended_at"))
        assertTrue(end.getJSONObject("scream").has("ended_at"))
    }

    @Test
    fun soundIdsPickTheirSoundAndAnUnknownOneTheSiren() {
        assertEquals(ScreamSoundPlayer.SoundType.Beep, ScreamSoundPlayer.SoundType.getSoundType(0))
        assertEquals(ScreamSoundPlayer.SoundType.StolenPhone, ScreamSoundPlayer.SoundType.getSoundType(2))
        // 42 matches no sound id and falls back to Siren.
        assertEquals(ScreamSoundPlayer.SoundType.Siren, ScreamSoundPlayer.SoundType.getSoundType(42))
    }
}
