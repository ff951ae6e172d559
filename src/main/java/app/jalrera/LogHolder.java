package app.jalrera;

import com.peltara.shaded.slf4j.Logger;

import logging.Loggers;

/**
 * Holds one logger shared by the handlers and providers built with it.
 */
public final class LogHolder {

    public final Logger logger = Loggers.getLogger(LogHolder.class.getName());
}
