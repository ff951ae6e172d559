package com.peltara.logging.core;

import com.peltara.shaded.slf4j.Logger;

/**
 * Makes the loggers that {@link com.peltara.shaded.slf4j.LoggerFactory} hands out.
 */
public interface ILoggerFactory {

    Logger getLogger(String name);
}
