/*
 * Holds one public static logger, named with this class's fully qualified name.
 */
package com.peltara.plugin.history;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

public class HistoryLog {
    public static final Logger log = LoggerFactory.getLogger(HistoryLog.class.getName());
}
