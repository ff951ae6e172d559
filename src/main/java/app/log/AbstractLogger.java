package app.log;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class AbstractLogger implements Logger, Serializable {

  /**
   * Serialization support: resolves to the logger registered under this name.
   *
   * @see LoggerFactory#getLogger(String)
   */
  public Object readResolve() throws ObjectStreamException {
    // Deserialized copies are swapped for the logger registered under the same name, which depends
    // on getLoggerName.
    return LoggerFactory.getLogger(this.getLoggerName());
  }

  public String getLoggerName() {
    return null;
  }

}
