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

    @Before
    fun mediaDecoder() {
        // The device's decoder: each sound resource plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played += source
            ShadowMediaPlayer.MediaInfo(1000, 0)
        }
    }

    @Test
    fun reportsCarryTheCommandAndOnlyTheEndReportHasAnEndTime() {
        val command = ScreamCommand(ScreamCommand.Initiator.EVSAZA_INITIATED, 60, 3, "cmd-2", "")
        val start = ScreamReportSender.toJson(command, Date(0), null)
        val end = ScreamReportSender.toJson(command, Date(0), Date(60000))

        assertEquals("cmd-2", start.getString("cmd_id"))
        val startScream: JSONObject = start.getJSONObject("scream")
        assertEquals("3", startScream.getString("sound_id"))
        assertFalse(startScream.has("id"))
        assertFalse(startScream.has("ended_at"))
        assertTrue(end.getJSONObject("scream").has("ended_at"))
    }

    @Test
    fun soundIdsPickTheirSoundAndAnUnknownOneTheSiren() {
        assertEquals(ScreamSoundPlayer.SoundType.Beep, ScreamSoundPlayer.SoundType.getSoundType(0))
        assertEquals(ScreamSoundPlayer.SoundType.StolenPhone, ScreamSoundPlayer.SoundType.getSoundType(2))
        assertEquals(ScreamSoundPlayer.SoundType.Siren, ScreamSoundPlayer.SoundType.getSoundType(42))
    }
}
