package com.peltara.logmanagercore;

/**
 * Supplies the header written at the top of exported logs.
 */
public interface LogHeaderInformation {

    String getHeader();
}
