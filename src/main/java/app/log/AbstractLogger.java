package app.log;

import app.logging.Loggers;

import com.peltara.shaded.slf4j.Logger;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class AbstractLogger implements Logger, Serializable {

  /**
   * Serialization support: resolves to the logger registered under this name.
   *
   * @see Loggers#getLogger(String)
   */
  public Object readResolve() throws ObjectStreamException {
    // Deserialized copies are swapped for the logger registered under the same name, which depends
    // on getLoggerName.
    return Loggers.getLogger(this.getLoggerName());
  }

  public String getLoggerName() {
    return null;
  }

}
