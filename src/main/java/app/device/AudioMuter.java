/*
 * Mutes a fixed set of audio streams and restores them after a delay. setMuted holds the shared
 * lock while it compares the requested state with the static muted flag. It then applies both mute
 * and solo to every stream in muteStreams. On a mute it also schedules a timer that calls
 * setMuted(context, false) from the timer's own thread.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Static helper for muting audio streams via AudioManager. A mute is undone
 * automatically by a timer after MUTE_THRESHOLD milliseconds.
 */
public final class AudioMuter {

    public static final Logger log = LoggerFactory.getLogger(AudioMuter.class.getName());

    public static final Integer[] muteStreams = {AudioManager.STREAM_SYSTEM,
                                                 AudioManager.STREAM_RING,
                                                 AudioManager.STREAM_MUSIC,
                                                 7, // system-enforced stream
                                                };
    public static final Object lock = new Object();
    /**
     * Holds the last state requested through setMuted and is guarded by lock. It is set even when
     * the audio service is missing or the calls throw SecurityException.
     */
    public static boolean muted = false;

    /**
     * Delay in milliseconds after which muted streams are unmuted again.
     */
    private static final int MUTE_THRESHOLD = 4000;

    /**
     * Mutes or unmutes the mute streams. A mute is followed by an unmute
     * after MUTE_THRESHOLD milliseconds.
     */
    public static void setMuted(final Context context, boolean mute) {
        synchronized (lock) {
            // A repeated request for the current state changes nothing and only logs.
            if (muted != mute) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    try {
                        for (Integer muteStream : muteStreams) {
                            audioManager.setStreamMute(muteStream, mute);
                            audioManager.setStreamSolo(muteStream, mute);
                        }

                        if (mute) {
                            // Example: a mute at t=0 is undone when this timer fires at t=4000 ms.
                            // A later manual unmute does not cancel the timer.
                            Timer t2 = new Timer(AudioMuter.class.getName() + " Unmute timer");
                            t2.schedule(new TimerTask() {
                                public void run() {

                                    // Runs on the timer's thread and takes the lock again, so it
                                    // waits for any setMuted call in progress.
                                    setMuted(context, false);
                                }
                            }, MUTE_THRESHOLD);
                        }

                    } catch (SecurityException e) {
                        log.error("Do not disturb permissions not granted to appguard.");
                    }
                }

                muted = mute;
                log.info("Mute " + (mute ? "on" : "off"));
            } else {
                log.info("muteHandler: nothing to do since sMuted and mute are both " + mute + ".");
            }
        }
    }
}
