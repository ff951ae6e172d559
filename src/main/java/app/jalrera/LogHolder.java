/*
 * Holds one Logger, named after LogHolder, for classes that receive this instance.
 */
package app.jalrera;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LogHolder {

    public final Logger logger = LoggerFactory.getLogger(LogHolder.class.getName());
}
