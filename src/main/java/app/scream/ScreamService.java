/*
 * Handles the relay intent that carries a ScreamCommand. handleIntent logs an analytics event and
 * reports the start unless the client initiated the command. It then runs scream and reports the
 * finished scream with its end time. scream holds a screen-waking wake lock, starts the sound,
 * publishes SCREAMING, and blocks in vibrateUntilDone until the duration passes or another thread
 * signals ScreamState.finished. ScreamState and ScreamVibrationState are shared mutable objects,
 * so each scream resets their fields.
 */
package app.scream;

import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import androidx.core.content.IntentCompat;

import com.peltara.plugin.lmscommons.utils.VibrationContext;
import com.peltara.plugin.scream.ScreamCommand;
import com.peltara.shaded.slf4j.Logger;

import rx.subjects.BehaviorSubject;

import app.relay.RelayHandler;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import app.device2.SdkVersion;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Relay handler for scream intents.
 * Plays the scream sound and vibrates until the scream ends.
 */
public final class ScreamService implements RelayHandler {

    public static final Logger logger = LoggerFactory.getLogger(ScreamService.class.getName());

    public static final String ACTION = "com.peltara.plugin.location.SCREAM_ACTION";

  public final ScreamSoundPlayer soundPlayer;
  public final ScreamReporter screamReporter;
  public final ScreamDependencies dependencies;
  public final PowerManager powerManager;
  public final Provider<AnalyticsListener> analyticsProvider;

  /**
   * The condition to await the end of scream.
   */
  public final ScreamState screamState;

  public final ScreamVibrationState vibrationState;

  public final BehaviorSubject<com.peltara.plugin.scream.ScreamState> screamStateSubject;

  public ScreamService(ScreamSoundPlayer soundPlayer,
                       ScreamReporter reporter, ScreamDependencies dependencies,
                       PowerManager powerManager, Provider<AnalyticsListener> analyticsProvider,
                       ScreamState screamState, ScreamVibrationState vibrationState,
                       BehaviorSubject<com.peltara.plugin.scream.ScreamState> screamStateSubject) {
    super();
    this.soundPlayer = soundPlayer;

    screamReporter = reporter;
    this.dependencies = dependencies;
    this.powerManager = powerManager;
    this.analyticsProvider = analyticsProvider;
    this.screamState = screamState;
    this.vibrationState = vibrationState;
    this.screamStateSubject = screamStateSubject;
  }

  @Override
  public String[] requiredPermissions() {
    return new String[]{ACTION};
  }

  public void scream(ScreamCommand screamCommand) {
      logger.info("Screaming...");
    // These flags turn the screen on when the lock is acquired and keep it bright for the whole
    // blocking scream.
    PowerManager.WakeLock lock =
            powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "Screaming");
    try {
      lock.acquire();

      soundPlayer.startSound(screamCommand.soundId);
      screamStateSubject.onNext(com.peltara.plugin.scream.ScreamState.SCREAMING);

      // Count down until we're supposed to stop screaming.
      screamState.durationSeconds = screamCommand.maxDuration;
      screamState.startTimeMillis = System.currentTimeMillis();
      // Cleared so that a flag left true by an earlier scream does not end this loop at once.
      screamState.screamComplete = false;

      vibrateUntilDone();
      // Reset after the loop so the next scream begins on a vibrating pulse rather than
      // mid-pattern.
      vibrationState.pulseCount = 0;

      // Runs only after vibrateUntilDone returns, so the sound lasts as long as the loop waits.
      soundPlayer.stopSound();
    } finally {
      lock.release();
      screamStateSubject.onNext(com.peltara.plugin.scream.ScreamState.NOT_SCREAMING);
    }
  }

  /**
   * Vibrates in pulses until the scream is complete or its maximum duration has passed.
   */
  public void vibrateUntilDone() {
    while (!screamState.screamComplete) {
      // With maxDuration 60 started at time t, the loop stops once the clock passes t + 60000 ms.
      if (System.currentTimeMillis() > screamState.durationSeconds * 1000L + screamState.startTimeMillis) {
        break;
      }

      // Each iteration waits about 166 ms, so a six-pulse cycle lasts roughly one second.
      int delayMsForVibrationPattern = 166;

      // Vibrate for three pulses, pause for three pulses
      if (vibrationState.pulseCount % 6 < 3) {
        // Pulses 0, 1 and 2 of every six vibrate. With no vibrator the pulse is still counted and
        // the wait still happens, so the timing stays the same.
        VibrationContext vibrationHelper = vibrationState.vibrationHelper;
        Vibrator vibrator = vibrationHelper.vibrator;
        if (vibrator != null) {
          // VibrationEffect exists only from API 26, and 255 is the largest one-shot amplitude.
          if (SdkVersion.isSdkAtLeast(26)) {
            vibrator.vibrate(VibrationEffect.createOneShot(delayMsForVibrationPattern, 255));
          } else {
            vibrator.vibrate(delayMsForVibrationPattern);
          }
        }
      }

      vibrationState.pulseCount++;

      // Sleep, but exit early if the scream is complete.
      screamState.lock.lock();
      // Condition.await needs the lock held. It returns true only if finished is signalled within
      // 166 ms, which ends the loop early, and false on timeout.
      try {
        screamState.screamComplete = screamState.finished.await(delayMsForVibrationPattern, TimeUnit.MILLISECONDS);
      } catch (Exception e) {
        ScreamState.logger.info("Interrupted while waiting for scream to be complete.", e);
      } finally {
        screamState.lock.unlock();
      }
    }
  }
  
  
  @Override
  public void handleIntent(Intent intent) {
    ScreamCommand screamCommand;
      // From API 33 the typed lookup is used and older versions use the untyped one, both under
      // the key ScreamCommandBuilder sets.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          screamCommand = IntentCompat.getParcelableExtra(intent, "SCREAM_INITIATOR_DETAILS_INTENT_EXTRA", ScreamCommand.class);
      } else {
          screamCommand = intent.getParcelableExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA");
      }
    AnalyticsListener analyticsListener = analyticsProvider.get();
    AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.eventBuilder();
    builder.verbose = AnalyticsEvent.Verbosity.MEDIUM;
    builder.name = "ScreamIntentReceived";
    builder.attributes.put("scream_initiator", screamCommand.initiator.getId());
    analyticsListener.trackWithVerbosity(builder.build(), AnalyticsListener.SamplingMode.SERVER_CONTROLLED_VERBOSE);
    Date started_at;
    try {
      started_at = new Date();
      logger.info("Starting scream.");
      // Client-initiated screams get no start report, but they still get the final report below.
      if (screamCommand.initiator != ScreamCommand.Initiator.CLIENT_INITIATED) {
        screamReporter.reportStart(screamCommand, started_at);
      }
      // Blocks until the scream ends, so the date taken next marks when it stopped.
      scream(screamCommand);
        logger.info("Stopping scream...");
      screamReporter.reportScream(screamCommand, started_at, new Date());
    } catch (Exception e) {
    }
  }
}
