/*
 * An empty final class with no fields or methods; BrowserType fills its launch tables with
 * instances of it.
 */
package com.peltara.plugin.history;

public final class BrowserLaunchData {}
