package app.scream;

import android.app.Application;

import com.peltara.plugin.scream.ScreamCallback;
import com.peltara.shaded.slf4j.Logger;

import app.relay.NorbeVioLauncher;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holds what ScreamEvsazaCommand needs to enqueue the scream intent: the application, the relay
 * launcher and a log tag.
 */
public final class ScreamServiceLauncher implements ScreamCallback {

    public static final Logger logger = LoggerFactory.getLogger(ScreamServiceLauncher.class.getName());

  /**
   * The tag is ScreamCallback's simple name, not this class's.
   */
  public final String tag = ScreamCallback.class.getSimpleName();

  public final Application application;
  public final NorbeVioLauncher intentLauncher;

  public ScreamServiceLauncher(Application application, NorbeVioLauncher intentLauncher) {
    this.application = application;
    this.intentLauncher = intentLauncher;
  }
}
