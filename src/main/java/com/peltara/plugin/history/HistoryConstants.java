/*
 * A final class that declares no members at all.
 */
package com.peltara.plugin.history;

public final class HistoryConstants
{
}
