/*
 * Puts each given codec into one static map keyed by valueType(); when a type repeats, the last
 * codec iterated wins.
 */
package settingscodec;

import java.util.HashMap;
import java.util.Set;

public final class SettingsCodecRegistry {
  public static final HashMap codecsByKey = new HashMap<>();

  public SettingsCodecRegistry(Set<SettingsCodec> codecs) {
    for (SettingsCodec codec : codecs) {
      codecsByKey.put(codec.valueType(), codec);
    }
  }
}
