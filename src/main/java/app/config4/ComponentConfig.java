/*
 * Bundles a ConfigSource and a MessageCallback into one immutable object. Before it stores them,
 * the constructor calls getInstance on the AuthDataSubject and Initializer singletons and discards
 * what they return.
 */
package app.config4;

import com.peltara.shaded.slf4j.Logger;

import subjects.AuthDataSubject;
import app.auth.Initializer;

import app.configsource.ConfigSource;

import app.listener3.MessageCallback;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ComponentConfig {

  public static final Logger logger = LoggerFactory.getLogger(ComponentConfig.class.getName());

  public final ConfigSource config;
  public final MessageCallback store;

  public ComponentConfig(ConfigSource config, MessageCallback store) {
    // Only the side effect of obtaining these instances is needed; the results are unused
    AuthDataSubject.getInstance();
    Initializer.getInstance();
    Initializer.getInstance();

    this.config = config;
    this.store = store;
  }
}
