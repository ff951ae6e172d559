/*
 * An ApplicationProvider that also hands out a HistoryEntry through getHistory.
 */
package com.peltara.plugin.history;

import app.config2.ApplicationProvider;

public interface HistoryProvider extends ApplicationProvider
{
    HistoryEntry getHistory();
}
