/*
 * Holds one static Logger, created when this class is initialized and named after
 * ServicesStatusProvider rather than this class.
 */
package app.warning;

import app.animation.AppUtils;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggerHolder {

    public static final Logger logger;

    static {
        int i = LoggerFactory.INIT;
        logger = AppUtils.getLogger(ServicesStatusProvider.class, "getLogger(...)");

    }
}
