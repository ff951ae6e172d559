package app.scream;

import com.peltara.plugin.lmscommons.utils.VibrationContext;

/**
 * Tracks the state of the vibration sequence of screaming.
 */
public final class ScreamVibrationState {
  /**
   * pulseCount is reset to 0 after each scream, so the next scream starts on a vibrating pulse.
   */
  public final VibrationContext vibrationHelper;
  // How many pulses of the vibration we've completed.
  public int pulseCount = 0;

  public ScreamVibrationState(VibrationContext vibrationHelper) {
    this.vibrationHelper = vibrationHelper;
  }
}
