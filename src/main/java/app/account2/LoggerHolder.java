/*
 * Holds a static logger; instances carry no state of their own.
 */
package app.account2;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggerHolder {

    public static final Logger LOGGER = LoggerFactory.getLogger(LoggerHolder.class.getName());

    public LoggerHolder() {}
}
