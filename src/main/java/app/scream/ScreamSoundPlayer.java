package app.scream;

import android.app.Application;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;

import com.att.mobilesecurity.R;
import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;

import app.device2.PolicyFileExtractor;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Responsible for handling the mechanics of playing a sound or stopping it.
 */
public final class ScreamSoundPlayer {
    public final Application application;

  public MediaPlayer mediaPlayer;
  public VolumeRestoreThread volumeThread;

  public final PolicyFileExtractor config;

    public final Logger logger = LoggerFactory.getLogger(ScreamSoundPlayer.class.getName());

  /**
   * Keyed by Build.DEVICE. Devices not listed use MODE_IN_COMMUNICATION.
   */
  public static final HashMap<String, Integer> audioModeByDevice = new HashMap<String, Integer>();

  public volatile int ringerModeBefore;
  public volatile int volumeBefore;
  public volatile int notificationVolumeBefore;
  public volatile int ringVolumeBefore;
  public volatile boolean speakerphoneBefore;

  static {
    // Devices that need a specific audio mode to play the scream sound.
    audioModeByDevice.put("ASUS-A86", AudioManager.MODE_NORMAL);
    audioModeByDevice.put("ASUS-T00S", AudioManager.MODE_NORMAL);
    audioModeByDevice.put("SHL21", AudioManager.MODE_NORMAL);
    audioModeByDevice.put("SHT21", AudioManager.MODE_NORMAL);
    audioModeByDevice.put("w7", AudioManager.MODE_IN_CALL);
  }

  public ScreamSoundPlayer(Application application, PolicyFileExtractor config) {
    this.application = application;
    this.config = config;
  }

  /**
   * Starts playing the given ringtone type. Kills any existing ringtone before starting.
   */
  public synchronized void startSound(int soundId) {
    SoundType soundType = SoundType.getSoundType(soundId);
    // Must run before the current settings are saved, or the saved values would be the previous
    // scream's forced ones.
    stopSound();

    mediaPlayer = MediaPlayer.create(application, soundType.getResourceId());
    // Nothing has been changed yet and volumeThread is null, so a later stopSound only logs.
    if (mediaPlayer == null) {
      logger.error("Scream failed. Unable to create MediaPlayer");
      return;
    }
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setLooping(true);
    AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    // Store current ringermode so we can restore it later.
    ringerModeBefore = audioManager.getRingerMode();
    volumeBefore = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Ring and notification volumes are saved only in normal ringer mode, and restoreAudioState
    // restores them under the same condition.
    if (ringerModeBefore == AudioManager.RINGER_MODE_NORMAL) {
      ringVolumeBefore = audioManager.getStreamVolume(AudioManager.STREAM_RING);
      notificationVolumeBefore = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }
    speakerphoneBefore = audioManager.isSpeakerphoneOn();

    // Solo the media stream.
    audioManager.setStreamSolo(AudioManager.STREAM_MUSIC, true);

    // Some devices need a specific audio mode.
    int deviceSpecificAudioMode = AudioManager.MODE_IN_COMMUNICATION;
    if (audioModeByDevice.containsKey(Build.DEVICE)) {
      deviceSpecificAudioMode = audioModeByDevice.get(Build.DEVICE);
    }
    // setMode may throw SecurityException; the scream then carries on in the current mode.
    try {
      if (deviceSpecificAudioMode != audioManager.getMode()) {
        audioManager.setMode(deviceSpecificAudioMode);
      }
    } catch (SecurityException ex) {
      logger.error("Unable to change the audio mode due to permission restrictions");
    }

    audioManager.setSpeakerphoneOn(true);

    // Force the ringer mode to normal so that the sound can be heard.
    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    mediaPlayer.start();

    // Gradually raise the media volume.
    volumeThread = new VolumeRestoreThread(audioManager);
    volumeThread.start();
  }

  /**
   * Restore audio settings to their pre-ring state.
   */
  public void restoreAudioState() {
    AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    audioManager.setStreamSolo(AudioManager.STREAM_MUSIC, false);
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBefore, 0);
    audioManager.setRingerMode(ringerModeBefore);
    if (ringerModeBefore == AudioManager.RINGER_MODE_NORMAL) {
      audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolumeBefore, 0);
      audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationVolumeBefore, 0);
    }
    audioManager.setSpeakerphoneOn(speakerphoneBefore);
    audioManager.setMode(AudioManager.MODE_NORMAL);
  }

  /**
   * Gently ramp up the volume of the media stream.
   */
  public static final class VolumeRestoreThread extends Thread {

    public final AudioManager audioManager;

    public VolumeRestoreThread(AudioManager audioManager) {
      super("VolumeThread");
      this.audioManager = audioManager;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void run() {
      // Steps by maxVolume / 10 every 500 ms. With a maximum of 30 the volume goes 0, 3, ..., 27
      // over about 5 s and never reaches the maximum. An interrupt from stopSound ends the ramp at
      // the next check.
      int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      for (int curVolume = 0; (curVolume < maxVolume) && !isInterrupted(); curVolume += (maxVolume / 10)) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
        SystemClock.sleep(500);
      }
    }
  }

  /**
   * Stops any sound in progress, kills the volume raising thread and restores the
   * audio settings.
   */
  public synchronized void stopSound() {
    if (volumeThread == null) {
      logger.info("Sound already stopped");
      return;
    }
    try {
      volumeThread.interrupt();
      mediaPlayer.stop();
      mediaPlayer.release();
    } catch (Exception e) {
        logger.error("Failed to turn off the scream or to turn down the volume", e);
    } finally {
      restoreAudioState();
      mediaPlayer = null;
      volumeThread = null;
    }
  }

  /**
   * The different scream sound types.
   */
  public enum SoundType {
    /**
     * Core ids are zero-based, matching the server id minus one from ScreamCommandBuilder.
     * StolenPhone reuses the beep sound.
     */
    Beep(0, R.raw.beep),
    StolenPhone(2, R.raw.beep),
    Siren(1, R.raw.siren),
    EuroSiren(3, R.raw.euro_siren),
    Whistle(4, R.raw.whistle),
    Beam(5, R.raw.beam),
    Howl(6, R.raw.howl),
    CustomCarrier1(7, R.raw.tmobile);

    private final int mCoreId;
    private final int mResourceId;

    SoundType(int coreId, int resourceId) {
      mCoreId = coreId;
      mResourceId = resourceId;
    }

    /**
     * Returns the sound type with the given core id, or Siren if none matches.
     */
    public static SoundType getSoundType(int coreId) {
      for (SoundType st : SoundType.values()) {
        if (st.mCoreId == coreId) {
          return st;
        }
      }
      return Siren;
    }

    public int getCoreId() {
      return mCoreId;
    }

    public int getResourceId() {
      return mResourceId;
    }
  }
}
