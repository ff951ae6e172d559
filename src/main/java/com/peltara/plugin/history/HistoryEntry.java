/*
 * An interface with no methods; HistoryProvider.getHistory returns this type.
 */
package com.peltara.plugin.history;

public interface HistoryEntry
{

}
