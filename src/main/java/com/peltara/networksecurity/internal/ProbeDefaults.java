/*
 * Holds a one-second probe timeout and a Helper created with each instance; Helper declares no
 * members of its own.
 */
package com.peltara.networksecurity.internal;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

public final class ProbeDefaults {
    private static final Logger logger = LoggerFactory.getLogger(ProbeDefaults.class.getName());
    private static final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(1);

    private final Helper helper;

    public ProbeDefaults() {
        this.helper = new Helper();
    }

    public static final class Helper {
    }
}
