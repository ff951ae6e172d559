package com.peltara.logmanagercore;

/**
 * Component that gives the log manager its file settings.
 */
public interface LogManagerComponent {

    LogManagerProvider logManagerProvider();
}
