/*
 * Abstract source of a user-agent name and version, both supplied by subclasses.
 */
package com.peltara.restclient;

public abstract class UserAgentInfo {

    public abstract String getName();

    public abstract String getVersion();
}
