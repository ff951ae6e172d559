package com.peltara.plugin.history;

/**
 * Loading this class also initializes BrowserType, including its package map.
 */
public final class BrowserTypeLoader
{
    // Touches the browser types so that they are initialized with this class
    static
    {
        int length = BrowserType.values().length;
    }
}
